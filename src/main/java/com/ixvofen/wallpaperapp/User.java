package com.ixvofen.wallpaperapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user, kept in the app's preferences as "user_id" and "user_name".
 */
public class User {
    static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The signed-in user's id, or 0 when nobody is signed in. */
    public static int getId(Context context) {
        return preferences(context).getInt("user_id", 0);
    }

    public static String getName(Context context) {
        return preferences(context).getString("user_name", "");
    }

    /**
     * True when a user is signed in. Otherwise it asks for an email and a password, signs in with them
     * against the server's users, and returns false.
     */
    public static boolean isUserLoggedInElseTry(final Activity activity) {
        if (getId(activity) != 0) {
            return true;
        }
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_sign_in, null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sign_in)
                .setView(view)
                .setPositiveButton(R.string.sign_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> query = new HashMap<>();
                        query.put("email", ((EditText) view.findViewById(R.id.email)).getText().toString());
                        query.put("password", ((EditText) view.findViewById(R.id.password)).getText().toString());
                        signIn(activity, query);
                    }
                })
                .show();
        return false;
    }

    static void signIn(final Context context, Map<String, String> query) {
        Server.get(context, "users", query, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray users) {
                JSONObject user = users.optJSONObject(0);
                if (user == null) {
                    Toast.makeText(context, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                preferences(context).edit().putInt("user_id", user.optInt("id"))
                        .putString("user_name", user.optString("name")).apply();
                Toast.makeText(context, context.getString(R.string.signed_in, user.optString("name")), Toast.LENGTH_LONG).show();
            }
        }, null);
    }

    public static void logout(Context context) {
        preferences(context).edit().remove("user_id").remove("user_name").apply();
        Toast.makeText(context, R.string.signed_out, Toast.LENGTH_LONG).show();
    }
}
