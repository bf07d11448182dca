package com.ixvofen.wallpaperapp;

import android.os.Bundle;

/**
 * The signed-in user's wallpapers: SearchActivity with the user's id, titled with the user's name.
 */
public class ProfileActivity extends SearchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("user_id", User.getId(this));
        super.onCreate(savedInstanceState);
        setTitle(User.getName(this));
    }
}
