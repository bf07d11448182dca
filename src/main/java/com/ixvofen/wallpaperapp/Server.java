/*
 * A thin Volley client for a JSON REST server under Configurations.SERVER_URL, where each
 * collection is a path. get sends query parameters and expects a JSON array, and add posts one
 * JSON object. Both use one request queue shared across the process.
 */
package com.ixvofen.wallpaperapp;

import android.content.Context;
import android.net.Uri;

import com.android.volley.*;
import com.android.volley.toolbox.*;

import org.json.*;

import java.util.Map;

public class Server {
    static RequestQueue queue;
    static Context queueContext;

    static RequestQueue queue(Context context) {
        // The first call finds no stored context and creates the queue; later calls reuse it while
        // the application context stays the same, so any Context may be passed.
        if (queueContext != context.getApplicationContext()) {
            queueContext = context.getApplicationContext();
            queue = Volley.newRequestQueue(queueContext);
        }
        return queue;
    }

    public static void get(Context context, String collection, Map<String, String> query,
                           Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        Uri.Builder uri = Uri.parse(Configurations.SERVER_URL + collection).buildUpon();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // The builder URL-encodes each pair, so _sort=id and _order=desc become
            // ?_sort=id&_order=desc in the map's iteration order.
            uri.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        queue(context).add(new JsonArrayRequest(uri.toString(), listener, errorListener));
    }

    public static void add(Context context, String collection, JSONObject row, Response.Listener<JSONObject> listener) {
        queue(context).add(new JsonObjectRequest(Request.Method.POST, Configurations.SERVER_URL + collection, row, listener, null));
    }
}
