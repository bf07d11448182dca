/*
 * Reports Google Analytics hits for one activity. initialiseAnalytics creates the tracker that
 * AnalyticsView needs, so it must be called first. AnalyticsView sends a screen view named after
 * the activity's class, and onStart and onStop report when the activity is visible.
 */
package com.ixvofen.helpers;

import android.app.Activity;

import com.google.android.gms.analytics.*;

public class AnalyticsHelper {
    Activity activity;
    Tracker tracker;

    public AnalyticsHelper(Activity activity) {
        this.activity = activity;
    }

    public void initialiseAnalytics(String trackingId) {
        tracker = GoogleAnalytics.getInstance(activity).newTracker(trackingId);
    }

    public void AnalyticsView() {
        tracker.setScreenName(activity.getLocalClassName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onStart() {
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    public void onStop() {
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }
}
