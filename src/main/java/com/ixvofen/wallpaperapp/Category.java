/*
 * Turns rows of the server's categories collection into Category objects. loadCategories passes
 * the caller's map through as URL query parameters, then gives the listener the parsed list, or
 * calls onError when the request fails.
 */
package com.ixvofen.wallpaperapp;

import android.content.Context;

import org.json.JSONObject;

import java.util.*;

public class Category {
    public int id;
    public String name;
    public String icon;
    public boolean is_category_group;

    public interface onCategoriesDownloadedListener {
        void onCategoriesDownloaded(List<Category> categories);

        void onError();
    }

    public static void loadCategories(Context context, Map<String, String> data, onCategoriesDownloadedListener listener) {
        Server.get(context, "categories", data, rows -> {
            List<Category> categories = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                // The opt getters put 0, an empty string or false in place of absent fields
                // instead of throwing.
                Category category = new Category();
                category.id = row.optInt("id");
                category.name = row.optString("name");
                category.icon = row.optString("icon");
                category.is_category_group = row.optBoolean("is_category_group");
                categories.add(category);
            }
            listener.onCategoriesDownloaded(categories);
        }, error -> listener.onError());
    }
}
