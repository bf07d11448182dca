/*
 * Lists wallpapers from the server, filtered by the fragment's arguments, and keeps a local set of
 * bookmarked ids. The arguments select the category, color and user filters, a bookmarks-only mode
 * and the sort field. Rows are sorted in descending order and labelled by name, plus the author
 * when the cached showauthorname preference is true. A tap opens the image after asking the host
 * activity for an interstitial, and a long press toggles the row's id in the bookmarks.
 */
package com.ixvofen.wallpaperapp;

import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.*;
import android.widget.*;

import org.json.*;

import java.net.URI;
import java.util.*;

public class SearchFragment extends Fragment {
    JSONArray wallpapers = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(wallpapers.optJSONObject(position)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            toggleBookmark(getActivity(), wallpapers.optJSONObject(position).optString("id"));
            return true;
        });

        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        Map<String, String> query = new HashMap<>();
        filter(query, "category", arguments.getInt("Category_id"));
        filter(query, "color", arguments.getInt("color_id"));
        filter(query, "user", arguments.getInt("user_id"));
        if (arguments.getBoolean("bookmarks")) {
            // Turns the bookmarked ids into an anchored alternation: ids 3 and 12 give ^(3|12)$ in
            // either order, which matches only whole ids.
            query.put("id_like", "^(" + TextUtils.join("|", bookmarks(getActivity())) + ")$");
        }
        query.put("_sort", arguments.getString("sort", "id"));
        query.put("_order", "desc");
        // Read once when the view is created, from the value that Preference.load caches under
        // this name; any value but the string true hides authors.
        boolean showAuthor = "true".equals(User.preferences(getActivity()).getString("showauthorname", ""));
        Server.get(getActivity(), "wallpapers", query, rows -> {
            wallpapers = rows;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject wallpaper = rows.optJSONObject(i);
                adapter.add(wallpaper.optString("name") + (showAuthor ? "\n" + wallpaper.optString("author") : ""));
            }
        }, null);
        return list;
    }

    static void filter(Map<String, String> query, String field, int value) {
        // A value of 0 means no filter, which is also what getInt returns for a missing key.
        if (value != 0) {
            query.put(field, String.valueOf(value));
        }
    }

    void open(JSONObject wallpaper) {
        // Only these two hosts are asked for an ad; any other host opens the image directly.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).loadInterstitial();
        } else if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).loadInterstitial();
        }
        // a path on the server or a data URI
        URI image = URI.create(Configurations.SERVER_URL).resolve(wallpaper.optString("image"));
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image.toString())));
    }

    static Set<String> bookmarks(Context context) {
        // Copies the stored set because the instance returned by getStringSet must not be
        // modified; toggleBookmark edits this copy and writes it back.
        return new HashSet<>(User.preferences(context).getStringSet("bookmarks", Collections.<String>emptySet()));
    }

    static void toggleBookmark(Context context, String id) {
        Set<String> bookmarks = bookmarks(context);
        // remove returns false when the id was absent, so one call either removes or adds it.
        if (!bookmarks.remove(id)) {
            bookmarks.add(id);
        }
        User.preferences(context).edit().putStringSet("bookmarks", bookmarks).apply();
    }
}
