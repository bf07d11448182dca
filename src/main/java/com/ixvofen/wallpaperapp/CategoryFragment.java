/*
 * Lists either child categories or colors by name and opens the next screen for the tapped row.
 * The show_colors argument selects the colors collection. Otherwise the categories whose parent is
 * the Category_id argument are loaded. A row with is_category_group set opens CategoryActivity to
 * go one level deeper, and any other row opens SearchActivity. The extras are either the color's
 * id, parsed color and name, or the category id.
 */
package com.ixvofen.wallpaperapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import org.json.*;

import java.util.*;

public class CategoryFragment extends Fragment {
    /**
     * Replaced by the response; adapter positions match its indices because the adapter is filled
     * from it in the same order.
     */
    JSONArray rows = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, Category_id reads as 0, so the query asks for categories whose parent
        // is 0.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        boolean colors = arguments.getBoolean("show_colors");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject row = rows.optJSONObject(position);
            Intent intent = new Intent(getActivity(), row.optBoolean("is_category_group") ? CategoryActivity.class : SearchActivity.class);
            if (colors) {
                intent.putExtra("color_id", row.optInt("id"));
                // The row's color must be a string that Color.parseColor accepts, such as #FBC02D,
                // or this throws.
                intent.putExtra("color_color", Color.parseColor(row.optString("color")));
                intent.putExtra("color_name", row.optString("name"));
            } else {
                intent.putExtra("Category_id", row.optInt("id"));
            }
            startActivity(intent);
        });
        // Built in color mode too, but then an empty map is sent instead.
        Map<String, String> query = Collections.singletonMap("parent", String.valueOf(arguments.getInt("Category_id")));
        Server.get(getActivity(), colors ? "colors" : "categories", colors ? Collections.emptyMap() : query, downloaded -> {
            rows = downloaded;
            for (int i = 0; i < rows.length(); i++) {
                adapter.add(rows.optJSONObject(i).optString("name"));
            }
        }, null);
        return list;
    }
}
