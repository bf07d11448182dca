/*
 * Keeps the signed-in user in default shared preferences as user_id and user_name, where an id of
 * 0 means nobody is signed in. isUserLoggedInElseTry returns at once when an id is stored.
 * Otherwise it opens a dialog that looks the user up on the server by email and password and
 * stores the match, so callers see the change only on a later call. logout removes both keys.
 */
package com.ixvofen.wallpaperapp;

import android.app.Activity;
import android.content.*;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.*;

import org.json.JSONObject;

import java.util.*;

public class User {
    /**
     * The same store also holds the bookmarks, the cached server preferences and the premium flag.
     */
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
        EditText email = new EditText(activity);
        email.setHint(R.string.email);
        EditText password = new EditText(activity);
        password.setHint(R.string.password);
        // The password field is masked; both fields are stacked vertically in a form built in
        // code.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(email);
        form.addView(password);
        new AlertDialog.Builder(activity).setTitle(R.string.sign_in).setView(form)
                .setPositiveButton(R.string.sign_in, (dialog, which) -> {
                    Map<String, String> query = new HashMap<>();
                    query.put("email", email.getText().toString());
                    query.put("password", password.getText().toString());
                    // Sent as query parameters of a GET on the users collection; an empty result
                    // array means the sign-in failed.
                    Server.get(activity, "users", query, users -> {
                        // optJSONObject gives null for index 0 of an empty array, which selects
                        // the failure toast.
                        JSONObject user = users.optJSONObject(0);
                        if (user == null) {
                            Toast.makeText(activity, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                        } else {
                            preferences(activity).edit().putInt("user_id", user.optInt("id"))
                                    .putString("user_name", user.optString("name")).apply();
                        }
                    }, null);
                }).show();
        // Returns false even when the dialog later signs the user in, because the lookup finishes
        // asynchronously.
        return false;
    }

    public static void logout(Context context) {
        preferences(context).edit().remove("user_id").remove("user_name").apply();
    }
}
