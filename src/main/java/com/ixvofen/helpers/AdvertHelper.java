package com.ixvofen.helpers;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads and shows an activity's interstitial ads, and passes the activity's pause, resume and destroy
 * on to its banner, if it has one.
 */
public class AdvertHelper {
    Activity activity;
    String interstitialId;
    AdView adView;
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    public interface InterstitialListener {
        void onClosed();

        void onNotLoaded();
    }

    public AdvertHelper(Activity activity, String interstitialId, AdView adView) {
        this.activity = activity;
        this.interstitialId = interstitialId;
        this.adView = adView;
    }

    public void initialiseInterstitialAd(String[] testDevices) {
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String device : testDevices) {
            builder.addTestDevice(device);
        }
        adRequest = builder.build();
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitialId);
        interstitialAd.loadAd(adRequest);
    }

    public void openInterstitialAd(final InterstitialListener listener) {
        if (!interstitialAd.isLoaded()) {
            listener.onNotLoaded();
            return;
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                //load the next one
                interstitialAd.loadAd(adRequest);
                listener.onClosed();
            }
        });
        interstitialAd.show();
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
