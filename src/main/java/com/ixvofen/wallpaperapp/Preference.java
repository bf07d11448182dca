/*
 * Fetches one named setting from the server's preferences collection and caches it in shared
 * preferences under the same name before passing it to the listener. When no row matches, an empty
 * string is cached and passed on. A failed request caches nothing.
 */
package com.ixvofen.wallpaperapp;

import android.content.Context;

import java.util.Collections;

public class Preference {
    public interface onPreferenceDownloadedListener {
        void onPreferenceDownloaded(String value);
    }

    public static void load(Context context, String name, onPreferenceDownloadedListener listener) {
        Server.get(context, "preferences", Collections.singletonMap("name", name), rows -> {
            String value = rows.length() > 0 ? rows.optJSONObject(0).optString("value") : "";
            User.preferences(context).edit().putString(name, value).apply();
            listener.onPreferenceDownloaded(value);
        }, null);
    }
}
