/*
 * Sets the bookmarks flag in the fragment's arguments before the parent adds it, so the fragment
 * must already carry an arguments Bundle.
 */
package com.ixvofen.wallpaperapp;

import android.support.v4.app.Fragment;

/** SearchActivity with the bookmarks. */
public class FavoriteActivity extends SearchActivity {
    @Override
    public void addFragment(Fragment fragment) {
        fragment.getArguments().putBoolean("bookmarks", true);
        super.addFragment(fragment);
    }
}
