package com.ixvofen.wallpaperapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The signed-in user, kept in the preferences. */
public class User {
    static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getId(Context context) {
        return preferences(context).getInt("user_id", 0);
    }

    public static String getName(Context context) {
        return preferences(context).getString("user_name", "");
    }

    public static boolean isUserLoggedInElseTry(Activity activity) {
        if (getId(activity) != 0) {
            return true;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_sign_in, null);
        new AlertDialog.Builder(activity).setTitle(R.string.sign_in).setView(view)
                .setPositiveButton(R.string.sign_in, (dialog, which) -> {
                    Map<String, String> query = new HashMap<>();
                    query.put("email", ((EditText) view.findViewById(R.id.email)).getText().toString());
                    query.put("password", ((EditText) view.findViewById(R.id.password)).getText().toString());
                    Server.get(activity, "users", query, users -> {
                        JSONObject user = users.optJSONObject(0);
                        if (user == null) {
                            Toast.makeText(activity, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                            return;
                        }
                        preferences(activity).edit().putInt("user_id", user.optInt("id"))
                                .putString("user_name", user.optString("name")).apply();
                        Toast.makeText(activity, R.string.signed_in, Toast.LENGTH_LONG).show();
                    }, null);
                }).show();
        return false;
    }

    public static void logout(Context context) {
        preferences(context).edit().remove("user_id").remove("user_name").apply();
        Toast.makeText(context, R.string.signed_out, Toast.LENGTH_LONG).show();
    }
}
