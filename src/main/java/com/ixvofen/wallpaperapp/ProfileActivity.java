/*
 * Adds the signed-in user's id to the intent extras before the parent's onCreate runs, then titles
 * the screen with the stored user name.
 */
package com.ixvofen.wallpaperapp;

import android.os.Bundle;

/** SearchActivity with the signed-in user's wallpapers. */
public class ProfileActivity extends SearchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("user_id", User.getId(this));
        super.onCreate(savedInstanceState);
        setTitle(User.getName(this));
    }
}
