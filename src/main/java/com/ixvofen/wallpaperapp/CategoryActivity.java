package com.ixvofen.wallpaperapp;

import android.support.v4.app.Fragment;

/**
 * The categories under the intent's "Category_id", or with "show_colors" the colours: SearchActivity's
 * screen, holding a CategoryFragment.
 */
public class CategoryActivity extends SearchActivity {
    @Override
    public void addFragment(Fragment fragment) {
        Fragment categories = new CategoryFragment();
        categories.setArguments(getIntent().getExtras());
        super.addFragment(categories);
    }
}
