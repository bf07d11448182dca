/*
 * Shows a single search-results list, filtered by the category, color or user id it receives as
 * intent extras. The extras are copied into the arguments of one SearchFragment, which is added
 * only on first creation. When a color id is given, the status bar, navigation bar and toolbar
 * take that color, and light colors switch the toolbar to a light theme. An interstitial helper is
 * set up in onCreate, and loadInterstitial opens an ad once every configured number of calls.
 */
package com.ixvofen.wallpaperapp;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.ixvofen.helpers.AdvertHelper;

public class SearchActivity extends AppCompatActivity{

    /**
     * Missing int extras read as 0; a colorId of 0 means no color was passed, and the color
     * styling below is skipped.
     */
    int userId, categoryId, colorId, colorColor;
    String colorName;
    AdvertHelper advertHelper;
    int ad_counter = 0;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        /**
         * Get intent data
         */
        categoryId = getIntent().getIntExtra("Category_id", 0);
        colorId = getIntent().getIntExtra("color_id", 0);
        colorColor = getIntent().getIntExtra("color_color",0);
        colorName = getIntent().getStringExtra("color_name");
        userId = getIntent().getIntExtra("user_id", 0);

        /**
         * Add a fragment containing search results
         */
        Bundle bundle = new Bundle();
        bundle.putInt("Category_id", categoryId);
        bundle.putInt("color_id", colorId);
        bundle.putString("color_name",colorName);
        bundle.putInt("user_id", userId);

        // After a configuration change the fragment manager restores the existing fragment, so
        // adding a new one here would put a second list in the container.
        if (savedInstanceState == null) {
            Fragment fragment = new SearchFragment();
            fragment.setArguments(bundle);
            addFragment(fragment);
        }

        // The bars use a darker shade of the passed color; setting their colors needs API level 21
        // or later.
        if (colorId != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ColorItem.getDarkerColor(colorColor));
            getWindow().setStatusBarColor(ColorItem.getDarkerColor(colorColor));
        }

        //Get and initialise toolbar
        toolbar = findViewById(R.id.toolbar);
        // Light colors get the light overlay so the toolbar text stays readable against them.
        if (colorId != 0) {
            //use a light theme when the color is light
            if (!ColorItem.isColorDark(colorColor)) {
                setLightTheme();
            }
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow simply finishes this activity and returns to the screen that opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (colorId != 0) {
            // The toolbar gets the color itself, not the darker shade used for the system bars.
            toolbar.setBackgroundColor(colorColor);
        }



        //LoadInterstitial Ad
        advertHelper = new AdvertHelper(this, getResources().getString(R.string.interstitial_ad), null);
        advertHelper.initialiseInterstitialAd(Configurations.TEST_DEVICES);
        AdRequest.Builder adBuilder = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        for (int i = 0; i < Configurations.TEST_DEVICES.length; i++) {
            adBuilder.addTestDevice(Configurations.TEST_DEVICES[i]);
        }
    }


    /**
     * Add fragment containing search results
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        // The fragment is added, not replaced, into the R.id.fragment container, so each call adds
        // another fragment on top.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment, fragment);
        transaction.commit();
        //show/hide related actions
        invalidateOptionsMenu();

    }

    //load AdMob intersitial ad after to X clicks defined in XML
    public boolean loadInterstitial() {
        // With ad_shows_after_X_clicks = 2, the first call returns false and the second opens the
        // ad, resets the counter to 0 and returns true.
        ad_counter++;
        if (ad_counter >= getResources().getInteger(R.integer.ad_shows_after_X_clicks)) {
            advertHelper.openInterstitialAd(new AdvertHelper.InterstitialListener() {
                @Override
                public void onClosed() {
                }

                @Override
                public void onNotLoaded() {
                }
            });
            ad_counter =0;
            return true;
        }
        return false;
    }

    /**
     * Set a light theme as toolbar color is too light for its text
     */
    public void setLightTheme() {
        // Applies the light overlay to the toolbar's context only, not to the whole activity.
        toolbar.getContext().setTheme(R.style.ThemeOverlay_AppCompat_Light);
    }


    @Override
    public void onPause()
    {
        //AdMob//

        if (advertHelper != null) {
            advertHelper.onPause();
        }
        super.onPause();
    }

    /** Called when returning to the activity  */
    @Override
    public void onResume()
    {
        super.onResume();

        //AdMob//
        if (advertHelper != null) {
            advertHelper.onResume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy()
    {
        // The ad helper is released before super.onDestroy; the null check covers an advertHelper
        // that was never created.
        if (advertHelper != null) {
            advertHelper.onDestroy();
        }

        super.onDestroy();
    }
}
