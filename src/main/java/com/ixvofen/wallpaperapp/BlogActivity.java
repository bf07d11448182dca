/*
 * Shows the posts from the server's posts collection, highest id first, as title-and-text blocks
 * in one TextView. The request is asynchronous, so the view starts empty and fills in when the
 * response arrives. No error listener is given, so a failed request leaves the view empty.
 */
package com.ixvofen.wallpaperapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.*;

public class BlogActivity extends AppCompatActivity {
    public static final String MODE_KEY = "mode";
    public static final int RECENT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        setContentView(text);
        Map<String, String> query = new HashMap<>();
        query.put("_sort", "id");
        query.put("_order", "desc");
        Server.get(this, "posts", query, posts -> {
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.optJSONObject(i);
                text.append(post.optString("title") + "\n" + post.optString("text") + "\n\n");
            }
        }, null);
    }
}
