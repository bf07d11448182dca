/*
 * Builds the portrait home screen. It has a scrollable tab strip bound to a pager whose pages come
 * from the configured home-tab list, and a navigation drawer that starts with fixed entries and is
 * rebuilt once the top-level categories finish loading. Drawer item identifiers route each click:
 * small fixed constants open the matching screen, and identifiers at or above the category base
 * map back to an index in the stored category list. Analytics, billing and, for non-premium users,
 * banner and interstitial ads are set up in onCreate and then driven by the lifecycle callbacks.
 * Activity results and permission results are forwarded to the attached fragments.
 */
package com.ixvofen.wallpaperapp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.android.vending.billing.IabBroadcastReceiver;
import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.ixvofen.helpers.AdvertHelper;
import com.ixvofen.helpers.AnalyticsHelper;
import com.ixvofen.helpers.BillingHelper;
import com.ixvofen.helpers.NDViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements IabBroadcastReceiver.IabBroadcastListener {
    Context context;
    AppCompatActivity activity;
    Toolbar toolbar;
    PagerAdapter mPagerAdapter;
    NDViewPager mPager;
    AnalyticsHelper analyticsHelper;
    AdvertHelper advertHelper;
    Drawer drawer;
    LinearLayout backgroundLayout;
    AdView ad;
    /**
     * Counts loadInterstitial calls since the last interstitial was opened; it is reset to 0 each
     * time one opens.
     */
    int ad_counter = 0;
    /**
     * Categories from the last drawer refresh, indexed by drawer identifier minus NAV_CATEGORIES;
     * null until the download succeeds.
     */
    List<Category> categories;
    BillingHelper billingHelper;
    /**
     * Base identifier for category entries, kept above every fixed NAV_ value so the click handler
     * can tell them apart with one comparison; category i gets identifier 100 + i.
     */
    final int NAV_CATEGORIES = 100;
    final int NAV_BOOKMARKED = 1;
    final int NAV_MORE = 3;
    final int NAV_INFO = 4;
    final int NAV_PREMIUM = 5;
    final int NAV_SETTINGS = 6;
    final int NAV_NEWS = 7;
    final int NAV_PROFILE = 8;
    final int NAV_LOGOUT = 9;
    final int NAV_UPLOAD = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        context = this;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /**
         * Initialize admob sdk before using it
         */
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);


        //Initialize Tabs layout and pages
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Tabs fill the width when they fit and scroll sideways when the configured tab count
        // doesn't fit.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Selecting a tab moves the pager to the same position; unselect and reselect are
        // overridden to do nothing.
        tabLayout.addOnTabSelectedListener(
                new TabLayout.ViewPagerOnTabSelectedListener(mPager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        mPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // Asks the pager's parent views not to intercept its touch events.
        mPager.requestDisallowInterceptTouchEvent(true);

        // Binds the tab strip to the pager, so tab labels come from the adapter's getPageTitle and
        // the selected tab follows page swipes.
        tabLayout.setupWithViewPager(mPager);
        // The drawer is first built with null categories, so it shows only the fixed entries until
        // refreshNavDrawer replaces them.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withRootView(R.id.drawer_container)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .addDrawerItems(
                        //Get the drawer items
                        getDrawerItems(null)
                ) // add the items we want to use with our Drawer
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Drawer identifiers are longs; the cast lets them match the int NAV_
                        // constants in the switch.
                        switch ((int) drawerItem.getIdentifier()) {

                            case NAV_BOOKMARKED:
                                Intent favoritesIntent = new Intent(context, FavoriteActivity.class);
                                startActivity(favoritesIntent);
                                break;
                            case NAV_PROFILE:
                                // The profile screen opens only when User.isUserLoggedInElseTry
                                // returns true; otherwise nothing is started and the drawer still
                                // closes.
                                if(User.isUserLoggedInElseTry(activity)){
                                    Intent profileIntent = new Intent(context, ProfileActivity.class);
                                    startActivity(profileIntent);
                                }
                                break;
                            case NAV_LOGOUT:
                                User.logout(context);
                                break;
                            case NAV_UPLOAD:
                                Intent addIntent = new Intent(context, AddWallpaperActivity.class);
                                startActivity(addIntent);
                                break;
                            case NAV_MORE:
                                Intent moreIntent = new Intent(context, CategoryActivity.class);
                                // Only this entry passes show_colors = true to CategoryActivity.
                                moreIntent.putExtra("show_colors",true);
                                startActivity(moreIntent);
                                break;
                            case NAV_NEWS:
                                Intent blogIntent = new Intent(context, BlogActivity.class);
                                blogIntent.putExtra(BlogActivity.MODE_KEY, BlogActivity.RECENT);
                                startActivity(blogIntent);
                                break;
                            case NAV_INFO:
                                Intent infoIntent = new Intent(context, InfoActivity.class);
                                startActivity(infoIntent);
                                break;
                            case NAV_SETTINGS:
                                Intent settingsIntent = new Intent(context, SettingsActivity.class);
                                startActivity(settingsIntent);
                                break;
                            case NAV_PREMIUM:
                                Intent premiumIntent = new Intent(context, PremiumActivity.class);
                                startActivity(premiumIntent);
                                break;
                            default:
                                //if category is selected
                                if (drawerItem.getIdentifier() >= NAV_CATEGORIES) {
                                    int i = (int) (drawerItem.getIdentifier() - NAV_CATEGORIES);
                                    // Category groups open CategoryActivity and single categories
                                    // open SearchActivity; both receive the id under Category_id,
                                    // which SearchActivity reads back in its onCreate.
                                    if (categories.get(i).is_category_group) {
                                        Intent intent = new Intent(context, CategoryActivity.class);
                                        intent.putExtra("Category_id", categories.get(i).id);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, SearchActivity.class);
                                        intent.putExtra("Category_id", categories.get(i).id);
                                        startActivity(intent);
                                    }
                                }
                                break;
                        }

                        //close drawer after navigation
                        drawer.closeDrawer();

                        // Returning true marks the click as handled, so the drawer is closed
                        // explicitly just above.
                        return true;
                    }
                })
                .build();


        // Analytics is initialised with the configured tracking id and logs this view; onStart and
        // onStop below depend on analyticsHelper being set here.
        analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.initialiseAnalytics(getResources().getString(R.string.google_analytics_id));
        analyticsHelper.AnalyticsView();

        /**
         * Setup Billing
         */
        billingHelper = new BillingHelper(this, new BillingHelper.RefreshListener() {
        }, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                System.out.println("Purchase successful " + result);
            }
        }, new IabHelper.OnConsumeFinishedListener() {
        }, "");
        //Register receiver to update billing inventory/information
        billingHelper.mBroadcastReceiver = new IabBroadcastReceiver(this);
        // Listens for the purchases-updated broadcast; the receiver calls receivedBroadcast, which
        // hands the update to the billing helper. It is stored on the helper so onDestroy can
        // unregister it.
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        registerReceiver(billingHelper.mBroadcastReceiver, broadcastFilter);

        backgroundLayout = findViewById(R.id.background_layout);
        ad = findViewById(R.id.adView);

        // Only non-premium users get ads and an advertHelper; for premium users the banner view is
        // destroyed and removed from the layout.
        if (!BillingHelper.isPremium(context)) {//if user is not premium then show ads
            advertHelper = new AdvertHelper(this, getResources().getString(R.string.interstitial_ad), null);
            advertHelper.initialiseInterstitialAd(Configurations.TEST_DEVICES);
            AdRequest.Builder adBuilder = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            // Every configured test device is added to the banner request.
            for (int i = 0; i < Configurations.TEST_DEVICES.length; i++) {
                adBuilder.addTestDevice(Configurations.TEST_DEVICES[i]);
            }
            AdRequest adRequest = adBuilder.build();

            //load AdMob
            if (getResources().getString(R.string.banner_ad_unit_id_bottom).length() > 1) {
                ad.loadAd(adRequest);
            } else {
                if (ad != null) {
                    ad.destroy();
                }
                if (backgroundLayout != null) {
                    backgroundLayout.removeView(ad);
                }
            }
        } else {//if premium then hide ad
            if (ad != null) {
                ad.destroy();
            }
            if (backgroundLayout != null) {
                backgroundLayout.removeView(ad);
            }
        }

        //Load categories
        Map<String, String> data = new HashMap<>();
        // The category request carries parent = 0 as its only parameter.
        data.put("parent", "0");
        // When the download finishes, the list rebuilds the drawer; on error nothing happens and
        // the drawer keeps its fixed entries.
        Category.loadCategories(context, data, new Category.onCategoriesDownloadedListener() {
            @Override
            public void onCategoriesDownloaded(List<Category> categories) {
                refreshNavDrawer(categories);
            }

            @Override
            public void onError() {

            }
        });

        /**
         * Check wallpaper info display options
         */
        Preference.load(context, "showauthorname", new Preference.onPreferenceDownloadedListener() {
            @Override
            public void onPreferenceDownloaded(String value) {
            }
        });

        Preference.load(context, "showfeatureimage", new Preference.onPreferenceDownloadedListener() {
            @Override
            public void onPreferenceDownloaded(String value) {
            }
        });

    }

    /**
     * Stores the list before rebuilding because the click handler indexes into this field, then
     * swaps all drawer items for ones built from it.
     */
    public void refreshNavDrawer(List<Category> categories) {
        this.categories = categories;

        drawer.removeAllItems();
        drawer.addItems(
                //Get the drawer items
                getDrawerItems(categories)
        );
    }

    /**
     * Builds the drawer entries in order: bookmarks, a categories header, up to 30 categories,
     * then a divider. With null categories only the fixed entries are built.
     */
    public IDrawerItem[] getDrawerItems(List<Category> categories) {
        List<IDrawerItem> drawerItems = new ArrayList<>();

        //bookmark item
        drawerItems.add(new SecondaryDrawerItem().withIdentifier(NAV_BOOKMARKED).withName(R.string.nav_bookmarks).withIcon(FontAwesome.Icon.faw_star_o));
        drawerItems.add(new SectionDrawerItem().withName(R.string.nav_categories));
        //Categories
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                // Categories after the 30th get no drawer entry, so category identifiers range
                // from 100 to 129.
                if (i < 30) {
                    // Identifier 100 + i is what lets the click handler recover the list index i.
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIdentifier(NAV_CATEGORIES + i).withName(categories.get(i).name);
                    drawerItems.add(drawerItem);
                    //Icon
                    if(categories.get(i).icon.length()>3){
                        // Categories icons are taken from the Font-awesome set; the first 3 characters of the icon value are dropped
                        // Example: the database value fa-apple becomes faw_apple
                        String name = "faw_"+categories.get(i).icon.substring(3,categories.get(i).icon.length()).replaceAll("\\-","_");
                        // valueOf throws IllegalArgumentException when no icon has that name; the
                        // entry is then kept without an icon. For example, fa-some-thing becomes
                        // faw_some_thing before the lookup.
                        try{
                            drawerItem.withIcon(FontAwesome.Icon.valueOf(name));
                        }catch (IllegalArgumentException e){
                        }
                    }
                }
            }
        }
        drawerItems.add(new DividerDrawerItem());
        if ("".length()>0 && !BillingHelper.isPremium(context)) {
            drawerItems.add(new SecondaryDrawerItem().withIdentifier(NAV_PREMIUM).withName(R.string.nav_go_premium).withIcon(FontAwesome.Icon.faw_money));
        }

        //convert to array
        return drawerItems.toArray(new IDrawerItem[]{});
    }

    /**
     * The billing helper receives every activity result first, then each non-null fragment in the
     * support fragment manager gets the same call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //billing
        billingHelper.onActivityResult(requestCode, resultCode, data);
        //pass result to fragments
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }


    }

    /**
     * Permission results are passed on to each non-null attached fragment; the activity itself
     * does not act on them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //pass event to fragments
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsHelper.onStart();
    }

    /**
     * advertHelper exists only for non-premium users, which is why pause, resume and destroy check
     * it for null.
     */
    @Override
    public void onPause() {
        //AdMob//
        if (advertHelper != null) {
            advertHelper.onPause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        //AdMob//
        if (advertHelper != null) {
            advertHelper.onResume();
        }
        //billing
        if (billingHelper != null) {
            // Billing inventory is refreshed each time the activity comes back to the foreground.
            billingHelper.refreshInventory();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        //AdMob//
        if (advertHelper != null) {
            advertHelper.onDestroy();
        }
        super.onDestroy();

        //Billing
        // very important:
        if (billingHelper.mBroadcastReceiver != null) {
            unregisterReceiver(billingHelper.mBroadcastReceiver);
        }
        // very important:
        if (billingHelper != null) {
            billingHelper.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        analyticsHelper.onStop();
    }

    /**
     * Pages are chosen from Configurations.HOME_TABS: the value at each position picks the
     * fragment, and HOME_TABS_NAMES at the same position gives the title resource. getCount uses
     * only HOME_TABS, so both arrays need the same length.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Codes 2 to 4 reuse SearchFragment with a sort argument of avgrating, viewed or used;
            // 0 is CategoryFragment, 1 is an unsorted SearchFragment, 5 is meFragment, and any
            // other code falls back to SearchFragment. For example HOME_TABS = {0, 2} gives a
            // category page, then a search page sorted by avgrating.
            int page = Configurations.HOME_TABS[position];
            Bundle bundle = new Bundle();
            switch (page) {
                case 0:
                    return new CategoryFragment();
                case 1:
                    return new SearchFragment();
                case 2:
                    bundle.putString("sort", "avgrating");
                    Fragment f = new SearchFragment();
                    f.setArguments(bundle);
                    return f;
                case 3:
                    bundle.putString("sort", "viewed");
                    Fragment f2 = new SearchFragment();
                    f2.setArguments(bundle);
                    return f2;
                case 4:
                    bundle.putString("sort", "used");
                    Fragment f3 = new SearchFragment();
                    f3.setArguments(bundle);
                    return f3;
                case 5:
                    return new meFragment();
            }
            return new SearchFragment();

        }

        @Override
        public int getCount() {
            return Configurations.HOME_TABS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(Configurations.HOME_TABS_NAMES[position]);
        }
    }

    //load interstitial ad
    public boolean loadInterstitial() {
        // Premium users never get an interstitial and the counter is not touched. Otherwise, with
        // ad_shows_after_X_clicks = 3, the first two calls return false and the third opens the
        // ad, resets the counter to 0 and returns true.
        if (!BillingHelper.isPremium(context)) {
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
                ad_counter = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the IabBroadcastReceiver when a purchases-updated broadcast arrives.
     */
    @Override
    public void receivedBroadcast() {
        billingHelper.receivedBroadcast();
    }
}
