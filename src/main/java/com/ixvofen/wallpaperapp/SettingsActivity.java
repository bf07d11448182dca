package com.ixvofen.wallpaperapp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The app's settings, kept in its default preferences: pref_enable_push_notifications.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
