/*
 * Ignores the fragment the parent would add and shows a CategoryFragment built from this
 * activity's intent extras instead.
 */
package com.ixvofen.wallpaperapp;

import android.support.v4.app.Fragment;

/** SearchActivity's screen with a CategoryFragment. */
public class CategoryActivity extends SearchActivity {
    @Override
    public void addFragment(Fragment fragment) {
        Fragment categories = new CategoryFragment();
        categories.setArguments(getIntent().getExtras());
        super.addFragment(categories);
    }
}
