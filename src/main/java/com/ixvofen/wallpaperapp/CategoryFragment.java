package com.ixvofen.wallpaperapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** The categories under "Category_id" (0 = top level), or with "show_colors" the colours. */
public class CategoryFragment extends Fragment {
    List<Category> categories = Collections.emptyList();
    JSONArray colors = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            if (colors.length() > 0) {
                JSONObject color = colors.optJSONObject(position);
                intent.putExtra("color_id", color.optInt("id"));
                intent.putExtra("color_color", Color.parseColor(color.optString("color")));
                intent.putExtra("color_name", color.optString("name"));
            } else {
                Category category = categories.get(position);
                if (category.is_category_group) {
                    intent.setClass(getActivity(), CategoryActivity.class);
                }
                intent.putExtra("Category_id", category.id);
            }
            startActivity(intent);
        });

        if (arguments.getBoolean("show_colors")) {
            Server.get(getActivity(), "colors", Collections.<String, String>emptyMap(), rows -> {
                colors = rows;
                for (int i = 0; i < rows.length(); i++) {
                    adapter.add(rows.optJSONObject(i).optString("name"));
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
}
