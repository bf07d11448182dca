package com.ixvofen.wallpaperapp;

/**
 * The app's settings: the ad test devices, the home screen's tabs and the server's address.
 */
public class Configurations {
    /** Where the app's server answers. */
    public static String SERVER_URL = "http://127.0.0.1:3210/";
    /** Devices that get test ads instead of live ones. */
    public static final String[] TEST_DEVICES = {};
    /**
     * Page codes of the home tabs, in order: 0 categories, 1 newest, 2 top rated, 3 most viewed,
     * 4 most used, 5 the signed-in user's page. HOME_TABS_NAMES holds their titles.
     */
    public static final int[] HOME_TABS = {0, 1, 2, 3, 4, 5};
    public static final int[] HOME_TABS_NAMES = {R.string.tab_categories, R.string.tab_newest,
            R.string.tab_top_rated, R.string.tab_most_viewed, R.string.tab_most_used, R.string.tab_me};
}
