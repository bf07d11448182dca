package com.ixvofen.wallpaperapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The server's posts; RECENT, the only mode, lists them newest first. */
public class BlogActivity extends AppCompatActivity {
    public static final String MODE_KEY = "mode";
    public static final int RECENT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        Map<String, String> query = new HashMap<>();
        query.put("_sort", "id");
        query.put("_order", "desc");
        Server.get(this, "posts", query, posts -> {
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.optJSONObject(i);
                adapter.add(post.optString("title") + "\n" + post.optString("text"));
            }
        }, null);
    }
}
