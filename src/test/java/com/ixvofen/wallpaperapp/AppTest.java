package com.ixvofen.wallpaperapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.ixvofen.helpers.BillingHelper;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, against the server that Maven starts (stubs/server.sh). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the condition holds: the server answers on Volley's threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 1000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    MainActivity home() {
        return start(MainActivity.class, null);
    }

    Intent search(String extra, int value) {
        return new Intent(app, SearchActivity.class).putExtra(extra, value);
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    Intent drawerClick(MainActivity home, long identifier) {
        home.drawer.getOnDrawerItemClickListener().onItemClick(null, 0, new SecondaryDrawerItem().withIdentifier(identifier));
        return next();
    }

    /** The list at the end of the view tree, once it shows rows. */
    static ListView list(View view) throws InterruptedException {
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        ListView list = (ListView) view;
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    static ListView list(Activity activity) throws InterruptedException {
        return list(activity.findViewById(android.R.id.content));
    }

    static Fragment page(MainActivity home, int position) {
        home.mPager.setCurrentItem(position);
        return (Fragment) home.mPagerAdapter.instantiateItem(home.mPager, position);
    }

    /** The field of each wallpaper that the fragment lists. */
    static String column(Fragment fragment, String field) throws InterruptedException {
        list(fragment.getView());
        JSONArray rows = ((SearchFragment) fragment).wallpapers;
        String column = "";
        for (int i = 0; i < rows.length(); i++) {
            column += rows.optJSONObject(i).optInt(field);
        }
        return column;
    }

    Intent click(ListView list, int position) {
        list.performItemClick(null, position, 0);
        return next();
    }

    static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList()).toString();
    }

    static void signIn(Activity activity, String password) throws InterruptedException {
        assertFalse(User.isUserLoggedInElseTry(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email)).setText("anna@example.com");
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void homeScreen() {
        MainActivity home = home();
        assertEquals(1, home.getRequestedOrientation());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("Most viewed", tabs.getTabAt(3).getText());
        tabs.getTabAt(5).select();
        assertTrue(page(home, 5) instanceof meFragment);
        home.drawer.openDrawer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getWindow().getDecorView().draw(new Canvas());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.drawer.isDrawerOpen());
    }

    @Test
    public void drawerCategoriesWithKnownIconsAtMostThirty() throws Exception {
        MainActivity home = home();
        waitFor(() -> home.drawer.getDrawerItems().size() == 6);
        assertNotNull(((SecondaryDrawerItem) home.drawer.getDrawerItems().get(2)).getIcon());
        assertNull(((SecondaryDrawerItem) home.drawer.getDrawerItems().get(4)).getIcon());
        assertEquals(33, home.getDrawerItems(Collections.nCopies(31, home.categories.get(0))).length);
    }

    @Test
    public void aDownloadErrorKeepsTheFixedDrawerItems() throws Exception {
        Configurations.SERVER_URL = "http://127.0.0.1:1/";
        MainActivity home = home();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Configurations.SERVER_URL = "http://127.0.0.1:3210/";
        assertEquals(3, home.drawer.getDrawerItems().size());
    }

    @Test
    public void drawerNavigation() throws Exception {
        MainActivity home = home();
        waitFor(() -> home.categories != null);
        assertEquals(FavoriteActivity.class.getName(), drawerClick(home, 1).getComponent().getClassName());
        assertTrue(drawerClick(home, 3).getBooleanExtra("show_colors", false));
        assertEquals(CategoryActivity.class.getName(), drawerClick(home, 100).getComponent().getClassName());
        assertEquals(2, drawerClick(home, 101).getIntExtra("Category_id", 0));
    }

    @Test
    public void adsOnlyForUsersWhoAreNotPremium() {
        MainActivity free = home();
        assertFalse(free.loadInterstitial() || free.loadInterstitial());
        assertTrue(free.loadInterstitial());
        assertEquals("[banner for test devices [B3EEABB8EE11C2BE770B684D95219ECB], interstitial "
                + app.getString(R.string.interstitial_ad) + "]", logs("Ads"));
        IabHelper.markBought(app, "premium");
        MainActivity premium = home();
        assertNull(premium.ad.getParent());
        assertFalse(premium.loadInterstitial() || premium.loadInterstitial() || premium.loadInterstitial());
    }

    @Test
    public void billing() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        IabHelper.markBought(app, "premium");
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BillingHelper.isPremium(app));
        home.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        PremiumActivity premium = start(PremiumActivity.class, drawerClick(home(), 5));
        assertTrue(premium.status.getText().toString().startsWith("Premium was not bought"));
    }

    @Test
    public void serverPreference() throws Exception {
        String[] value = {null};
        Preference.load(app, "showauthorname", downloaded -> value[0] = downloaded);
        waitFor(() -> "true".equals(value[0]));
        assertEquals("true", User.preferences(app).getString("showauthorname", ""));
    }

    public static class ResultFragment extends Fragment {
        int results;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results += requestCode;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            results += requestCode;
        }
    }

    @Test
    public void resultsReachTheFragments() {
        MainActivity home = home();
        ResultFragment fragment = new ResultFragment();
        home.getSupportFragmentManager().beginTransaction().add(fragment, "results").commitNow();
        home.onActivityResult(1, Activity.RESULT_OK, null);
        home.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals(3, fragment.results);
    }

    @Test
    public void analytics() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        assertEquals("[screenview MainActivity, start MainActivity, stop MainActivity]", logs("Analytics"));
    }

    @Test
    public void categoriesAndColours() throws Exception {
        ListView children = list(start(CategoryActivity.class, click(list(page(home(), 0).getView()), 0)));
        assertEquals(4, click(children, 0).getIntExtra("Category_id", 0));
        Intent yellow = click(list(start(CategoryActivity.class, new Intent(app, CategoryActivity.class).putExtra("show_colors", true))), 1);
        assertEquals(3, yellow.getIntExtra("color_id", 0));
        assertEquals(Color.parseColor("#FBC02D"), yellow.getIntExtra("color_color", 0));
    }

    @Test
    public void wallpapersSortedFilteredAndOpened() throws Exception {
        MainActivity home = home();
        assertTrue(column(page(home, 2), "avgrating").startsWith("5431"));
        assertTrue(column(page(home, 3), "viewed").startsWith("50201050"));
        assertTrue(column(page(home, 4), "used").startsWith("30721"));
        User.preferences(app).edit().putString("showauthorname", "true").apply();
        SearchActivity search = start(SearchActivity.class, search("Category_id", 4));
        ListView list = list(search);
        assertEquals("Blue sea\nBen", list.getItemAtPosition(0));
        assertEquals("http://127.0.0.1:3210/images/blue.png", click(list, 0).getDataString());
        assertEquals(1, search.ad_counter);
    }

    @Test
    public void bookmarks() throws Exception {
        ListView list = list(start(SearchActivity.class, search("color_id", 2)));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(list.getItemAtPosition(0), list(start(FavoriteActivity.class, null)).getItemAtPosition(0));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertTrue(SearchFragment.bookmarks(app).isEmpty());
    }

    static boolean lightToolbar(SearchActivity search) {
        TypedValue value = new TypedValue();
        search.toolbar.getContext().getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void colourSearch() throws Exception {
        SearchActivity dark = start(SearchActivity.class, search("color_id", 2).putExtra("color_color", Color.rgb(25, 118, 210)));
        assertEquals(Color.rgb(20, 94, 168), dark.getWindow().getStatusBarColor());
        assertFalse(lightToolbar(dark));
        assertTrue(lightToolbar(start(SearchActivity.class, search("color_id", 3).putExtra("color_color", Color.YELLOW))));
        assertEquals("22", column(dark.getSupportFragmentManager().findFragmentById(R.id.fragment), "color"));
        dark.toolbar.getChildAt(1).performClick();
        assertTrue(dark.isFinishing());
    }

    @Test
    public void signInProfileAndLogout() throws Exception {
        MainActivity home = home();
        page(home, 5).getView().performClick();
        signIn(home, "wrong");
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        signIn(home, "anna-secret");
        ProfileActivity profile = start(ProfileActivity.class, drawerClick(home, 8));
        assertEquals("Anna", profile.getSupportActionBar().getTitle());
        assertTrue(column(profile.getSupportFragmentManager().findFragmentById(R.id.fragment), "user").matches("11+"));
        assertTrue(column(page(home(), 5), "user").matches("11+"));
        drawerClick(home, 9);
        assertNull(drawerClick(home, 8));
    }

    @Test
    public void upload() throws Exception {
        User.preferences(app).edit().putInt("user_id", 1).apply();
        AddWallpaperActivity upload = start(AddWallpaperActivity.class, null);
        upload.findViewById(R.id.upload).performClick();
        assertEquals("Give a name and pick an image", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.name)).setText("My upload");
        upload.findViewById(R.id.pick_image).performClick();
        shadowOf(upload).receiveResult(next(), -1, new Intent().setData(Uri.fromFile(File.createTempFile("image", ".png"))));
        upload.findViewById(R.id.upload).performClick();
        waitFor(upload::isFinishing);
        assertEquals("My upload", list(start(SearchActivity.class, search("user_id", 1))).getItemAtPosition(0));
    }

    @Test
    public void newsInfoAndSettings() throws Exception {
        MainActivity home = home();
        assertEquals("Colours\nFind them by colour.", list(start(BlogActivity.class, drawerClick(home, 7))).getItemAtPosition(0));
        ViewGroup info = start(InfoActivity.class, drawerClick(home, 4)).findViewById(android.R.id.content);
        assertEquals(app.getText(R.string.info_text), ((TextView) info.getChildAt(0)).getText());
        SettingsActivity settings = start(SettingsActivity.class, drawerClick(home, 6));
        ((CheckBoxPreference) settings.findPreference("pref_enable_push_notifications")).setChecked(false);
        assertFalse(User.preferences(app).getBoolean("pref_enable_push_notifications", true));
    }
}
