package com.ixvofen.wallpaperapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * A list of wallpapers: the server's, filtered by the arguments "Category_id", "color_id" and
 * "user_id" (0 = no filter) and ordered by "sort" (newest first without it), or with "bookmarks" the
 * bookmarked ones. A click opens the wallpaper's image; a long click bookmarks it or drops its bookmark.
 */
public class SearchFragment extends Fragment {
    JSONArray wallpapers = new JSONArray();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(wallpapers.optJSONObject(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toggleBookmark(getActivity(), wallpapers.optJSONObject(position));
                return true;
            }
        });

        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        if (arguments.getBoolean("bookmarks")) {
            show(bookmarks(getActivity()));
            return list;
        }
        Map<String, String> query = new HashMap<>();
        filter(query, "category", arguments.getInt("Category_id"));
        filter(query, "color", arguments.getInt("color_id"));
        filter(query, "user", arguments.getInt("user_id"));
        query.put("_sort", arguments.getString("sort", "id"));
        query.put("_order", "desc");
        Server.get(getActivity(), "wallpapers", query, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray rows) {
                show(rows);
            }
        }, null);
        return list;
    }

    static void filter(Map<String, String> query, String field, int value) {
        if (value != 0) {
            query.put(field, String.valueOf(value));
        }
    }

    void show(JSONArray rows) {
        boolean showAuthor = "true".equals(PreferenceManager.getDefaultSharedPreferences(adapter.getContext())
                .getString("showauthorname", ""));
        wallpapers = rows;
        adapter.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject wallpaper = rows.optJSONObject(i);
            adapter.add(wallpaper.optString("name") + (showAuthor ? "\n" + wallpaper.optString("author") : ""));
        }
    }

    /** Counts the click toward the host's interstitial, then opens the image. */
    void open(JSONObject wallpaper) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).loadInterstitial();
        } else if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).loadInterstitial();
        }
        // an image is a path on the server or a data URI
        String image = URI.create(Configurations.SERVER_URL).resolve(wallpaper.optString("image")).toString();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image)));
    }

    static JSONArray bookmarks(Context context) {
        try {
            return new JSONArray(PreferenceManager.getDefaultSharedPreferences(context).getString("bookmarks", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    static void toggleBookmark(Context context, JSONObject wallpaper) {
        JSONArray bookmarks = bookmarks(context);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < bookmarks.length(); i++) {
            if (bookmarks.optJSONObject(i).optInt("id") != wallpaper.optInt("id")) {
                kept.put(bookmarks.optJSONObject(i));
            }
        }
        if (kept.length() == bookmarks.length()) {
            kept.put(wallpaper);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("bookmarks", kept.toString()).apply();
    }
}
