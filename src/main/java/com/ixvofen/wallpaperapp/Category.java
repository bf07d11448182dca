package com.ixvofen.wallpaperapp;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A wallpaper category from the server. A group category holds other categories (their parent is its
 * id); its icon is a FontAwesome name such as "fa-apple".
 */
public class Category {
    public int id;
    public String name;
    public String icon;
    public boolean is_category_group;

    public interface onCategoriesDownloadedListener {
        void onCategoriesDownloaded(List<Category> categories);

        void onError();
    }

    /**
     * Downloads the categories that match data, e.g. "parent" = "0" for the top level.
     */
    public static void loadCategories(Context context, Map<String, String> data,
                                      final onCategoriesDownloadedListener listener) {
        Server.get(context, "categories", data, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray rows) {
                List<Category> categories = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    Category category = new Category();
                    category.id = row.optInt("id");
                    category.name = row.optString("name");
                    category.icon = row.optString("icon");
                    category.is_category_group = row.optBoolean("is_category_group");
                    categories.add(category);
                }
                listener.onCategoriesDownloaded(categories);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }
        });
    }
}
