// Stand-in for Google's Mobile Ads SDK, which is not served: an ad service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
        Log.i("Ads", "initialised " + applicationId);
    }
}
