/*
 * Wraps one banner view and one full-screen interstitial ad. The constructor binds the
 * interstitial to its ad unit. initialiseInterstitialAd must run before openInterstitialAd,
 * because it builds the request that every later reload reuses. The lifecycle methods forward
 * pause, resume and destroy to the banner when one was given.
 */
package com.ixvofen.helpers;

import android.app.Activity;

import com.google.android.gms.ads.*;

public class AdvertHelper {
    /**
     * May be null; the three lifecycle methods then do nothing.
     */
    AdView adView;
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    public interface InterstitialListener {
        void onClosed();

        void onNotLoaded();
    }

    public AdvertHelper(Activity activity, String interstitialId, AdView adView) {
        this.adView = adView;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitialId);
    }

    public void initialiseInterstitialAd(String[] testDevices) {
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String device : testDevices) {
            builder.addTestDevice(device);
        }
        // Kept so openInterstitialAd can fetch the next ad with the same test devices.
        adRequest = builder.build();
        interstitialAd.loadAd(adRequest);
    }

    public void openInterstitialAd(InterstitialListener listener) {
        if (!interstitialAd.isLoaded()) {
            listener.onNotLoaded();
            return;
        }
        interstitialAd.show();
        // Starts loading the next ad at once, so a later call can find one ready.
        interstitialAd.loadAd(adRequest);
        // Called as soon as show returns, without waiting for the user to close the ad.
        listener.onClosed();
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
