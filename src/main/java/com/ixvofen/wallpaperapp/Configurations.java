/*
 * Constants shared across the app: the server base URL that every request and image path builds
 * on, the ad test devices, and the home tab ids with their title strings in matching order.
 */
package com.ixvofen.wallpaperapp;

public class Configurations {
    public static String SERVER_URL = "http://127.0.0.1:3210/";
    public static final String[] TEST_DEVICES = {};
    public static final int[] HOME_TABS = {0, 1, 2, 3, 4, 5};
    public static final int[] HOME_TABS_NAMES = {R.string.tab_categories, R.string.tab_newest,
            R.string.tab_top_rated, R.string.tab_most_viewed, R.string.tab_most_used, R.string.tab_me};
}
