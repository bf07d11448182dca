package com.ixvofen.wallpaperapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The categories under the argument "Category_id" (0 = the top level), or with "show_colors" the
 * server's colours. A click opens the category or colour.
 */
public class CategoryFragment extends Fragment {
    List<Category> categories = new ArrayList<>();
    JSONArray colors = new JSONArray();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (arguments.getBoolean("show_colors")) {
                    openColor(colors.optJSONObject(position));
                } else {
                    openCategory(categories.get(position));
                }
            }
        });

        if (arguments.getBoolean("show_colors")) {
            Server.get(getActivity(), "colors", Collections.<String, String>emptyMap(), new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray rows) {
                    colors = rows;
                    for (int i = 0; i < rows.length(); i++) {
                        adapter.add(rows.optJSONObject(i).optString("name"));
                    }
                }
            }, null);
        } else {
            Category.loadCategories(getActivity(), Collections.singletonMap("parent", String.valueOf(arguments.getInt("Category_id"))),
                    new Category.onCategoriesDownloadedListener() {
                        @Override
                        public void onCategoriesDownloaded(List<Category> downloaded) {
                            categories = downloaded;
                            for (Category category : downloaded) {
                                adapter.add(category.name);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
        return list;
    }

    void openCategory(Category category) {
        Intent intent = new Intent(getActivity(), category.is_category_group ? CategoryActivity.class : SearchActivity.class);
        intent.putExtra("Category_id", category.id);
        startActivity(intent);
    }

    void openColor(JSONObject color) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("color_id", color.optInt("id"));
        intent.putExtra("color_color", Color.parseColor(color.optString("color")));
        intent.putExtra("color_name", color.optString("name"));
        startActivity(intent);
    }
}
