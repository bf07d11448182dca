package com.ixvofen.wallpaperapp;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.Response;

import org.json.JSONArray;

import java.util.Collections;

/**
 * A display option set on the server, such as "showauthorname". A loaded value is kept in the app's
 * preferences under the same name.
 */
public class Preference {
    public interface onPreferenceDownloadedListener {
        void onPreferenceDownloaded(String value);
    }

    public static void load(final Context context, final String name, final onPreferenceDownloadedListener listener) {
        Server.get(context, "preferences", Collections.singletonMap("name", name), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray rows) {
                String value = rows.length() > 0 ? rows.optJSONObject(0).optString("value") : "";
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(name, value).apply();
                listener.onPreferenceDownloaded(value);
            }
        }, null);
    }
}
