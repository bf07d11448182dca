/*
 * Robolectric tests that drive the app's screens end to end against a live HTTP server, covering
 * lists, drawer and tab navigation, bookmarks, sign-in, upload, ads, billing and analytics. Volley
 * answers on its own threads, so the helpers poll with waitFor while idling the main looper. Other
 * helpers find the last ListView in a view tree, pop the next started Intent, or fake drawer
 * clicks by item identifier. Expected names, positions and counts rest on the server's seed rows.
 */
package com.ixvofen.wallpaperapp;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.*;
import android.widget.*;

import com.android.vending.billing.IabHelper;
import com.ixvofen.helpers.BillingHelper;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's features, against the server that Maven starts (build.sh). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Preferences written through this application are seen by every activity started in the same
     * test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the condition holds: the server answers on Volley's threads. */
    static void waitFor(BooleanSupplier condition) {
        // Fails the assertion after 1000 rounds of 10 ms each, about ten seconds in all.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 1000);
            LockSupport.parkNanos(10000000);
            // Idling runs the Volley callbacks that were posted to the main thread, and only they
            // can make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so views and listeners are
        // ready.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivity home() {
        return start(MainActivity.class, null);
    }

    Intent next() {
        // Each call consumes one started Intent and returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    Intent drawerClick(MainActivity home, long identifier) {
        // Calls the drawer's listener directly with a throwaway item that carries only the
        // identifier, so no drawer views need to be touched.
        home.drawer.getOnDrawerItemClickListener().onItemClick(null, 0, new SecondaryDrawerItem().withIdentifier(identifier));
        return next();
    }

    /** The list at the end of an activity's or fragment's views, once it shows rows. */
    static ListView list(Object holder) {
        View view = holder instanceof Activity ? ((Activity) holder).getWindow().getDecorView() : ((Fragment) holder).getView();
        // Follows the last child at each level; reaching a view that is not a group first throws a
        // ClassCastException.
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        ListView list = (ListView) view;
        // Rows arrive asynchronously; a list that stays empty fails at the waitFor limit.
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    static String first(Object holder) {
        return list(holder).getItemAtPosition(0).toString();
    }

    Intent click(Object holder, int position) {
        // The app's listeners read only the position, so the null view and zero id do no harm.
        list(holder).performItemClick(null, position, 0);
        return next();
    }

    static Fragment page(MainActivity home, int position) {
        home.mPager.setCurrentItem(position);
        return (Fragment) home.mPagerAdapter.instantiateItem(home.mPager, position);
    }

    static String logs(String tag) {
        String logs = "";
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(tag)) {
            logs += log.msg + ";";
        }
        return logs;
    }

    @Test
    public void homeScreen() {
        MainActivity home = home();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(5).select();
        // Selecting tab 5, the last of HOME_TABS, must move the pager to the page holding
        // meFragment.
        assertTrue(page(home, home.mPager.getCurrentItem()) instanceof meFragment);
        home.drawer.openDrawer();
        // Lets the drawer's opening animation run before the view is drawn and checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getWindow().getDecorView().draw(new Canvas());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.drawer.isDrawerOpen());
    }

    @Test
    public void drawerCategories() {
        MainActivity home = home();
        // Waits until the categories loaded from the server have been added, giving six drawer
        // items.
        waitFor(() -> home.drawer.getDrawerItems().size() == 6);
        assertNotNull(((SecondaryDrawerItem) home.drawer.getDrawerItems().get(2)).getIcon());
        assertNull(((SecondaryDrawerItem) home.drawer.getDrawerItems().get(4)).getIcon());
        // 31 copies of one category yield 33 entries, two more than were passed in.
        assertEquals(33, home.getDrawerItems(Collections.nCopies(31, home.categories.get(0))).length);
        assertEquals(2, drawerClick(home, 101).getIntExtra("Category_id", 0));
        assertEquals(CategoryActivity.class.getName(), drawerClick(home, 100).getComponent().getClassName());
    }

    @Test
    public void categoriesAndColours() {
        MainActivity home = home();
        // The intent from tapping the first category row carries the Category_id whose children
        // the CategoryActivity below lists.
        Intent nature = click(page(home, 0), 0);
        assertEquals(4, click(start(CategoryActivity.class, nature), 0).getIntExtra("Category_id", 0));
        // Drawer identifier 3 leads to the colors list, where tapping row 1 sends color_color as
        // an already parsed int.
        Intent yellow = click(start(CategoryActivity.class, drawerClick(home, 3)), 1);
        assertEquals(Color.parseColor("#FBC02D"), yellow.getIntExtra("color_color", 0));
    }

    @Test
    public void wallpaperListsWithTheServersAuthorPreference() {
        // startsWith because a row may carry a second line with the author.
        assertTrue(first(page(home(), 2)).startsWith("Red fox"));
        // The author preference is fetched asynchronously, so this waits until it is cached before
        // a new list reads it.
        waitFor(() -> User.preferences(app).contains("showauthorname"));
        SearchActivity search = start(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("Category_id", 4));
        assertEquals("Blue sea\nBen", first(search));
        // The stored image path is resolved against SERVER_URL when the row is tapped.
        assertEquals("http://127.0.0.1:3210/images/blue.png", click(search, 0).getDataString());
        assertEquals(1, search.ad_counter);
    }

    @Test
    public void bookmarks() {
        ListView list = list(start(SearchActivity.class, null));
        // Long-pressing row 1 adds its id to the bookmarks; the same press further down removes it
        // again.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        assertTrue(first(start(FavoriteActivity.class, drawerClick(home(), 1))).startsWith(list.getItemAtPosition(1).toString()));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        assertTrue(SearchFragment.bookmarks(app).isEmpty());
        // After recreate, the restored fragment must not be joined by a second one.
        assertEquals(1, Robolectric.buildActivity(SearchActivity.class).setup().recreate().get().getSupportFragmentManager().getFragments().size());
    }

    boolean lightToolbar(int color) {
        // Any nonzero color_id will do; only the status bar and toolbar theme derived from
        // color_color are checked.
        Intent intent = new Intent(app, SearchActivity.class).putExtra("color_id", 2).putExtra("color_color", color);
        SearchActivity search = start(SearchActivity.class, intent);
        assertEquals(ColorItem.getDarkerColor(color), search.getWindow().getStatusBarColor());
        TypedValue value = new TypedValue();
        search.toolbar.getContext().getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void colourSearch() {
        // rgb(25, 118, 210) has a luminance of about 101, which counts as dark, while yellow
        // scores about 226.
        assertFalse(lightToolbar(Color.rgb(25, 118, 210)));
        assertTrue(lightToolbar(Color.YELLOW));
    }

    @Test
    public void adsAndBilling() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity free = controller.get();
        // The || stops at the first true, so this asserts that the first two calls both return
        // false and the third returns true.
        assertFalse(free.loadInterstitial() || free.loadInterstitial());
        assertTrue(free.loadInterstitial());
        assertTrue(logs("Ads").startsWith("banner for test devices [B3EEABB8EE11C2BE770B684D95219ECB];interstitial"));
        assertTrue(start(PremiumActivity.class, drawerClick(free, 5)).status.getText().toString().startsWith("Premium was not bought"));
        // Marks the item as owned; the broadcast then makes the registered receiver query again,
        // which stores the flag that isPremium reads.
        IabHelper.markBought(app, "premium");
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BillingHelper.isPremium(app));
        controller.destroy();
        // Destroying the activity must unregister the billing receiver.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        MainActivity paid = home();
        // A premium start attaches no banner and refuses interstitials on all three calls.
        assertNull(paid.ad.getParent());
        assertFalse(paid.loadInterstitial() || paid.loadInterstitial() || paid.loadInterstitial());
    }

    public static class ResultFragment extends Fragment {
        int results;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Request codes are summed, so the total is 3 only when both the activity result (1)
            // and the permission result (2) reach the fragment.
            results += requestCode;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            results += requestCode;
        }
    }

    @Test
    public void resultsReachTheFragmentsAndAnalyticsTheScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ResultFragment fragment = new ResultFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "results").commitNow();
        controller.get().onActivityResult(1, Activity.RESULT_OK, null);
        controller.get().onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals(3, fragment.results);
        controller.pause().stop();
        // The exact string fixes the order: screen view, then start, then stop.
        assertEquals("screenview MainActivity;start MainActivity;stop MainActivity;", logs("Analytics"));
    }

    void signIn(Activity activity, String password) {
        User.isUserLoggedInElseTry(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // R.id.custom is the AlertDialog frame that holds the view passed to setView, so its first
        // child is the form that User builds.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("anna@example.com");
        ((EditText) form.getChildAt(1)).setText(password);
        // Clears toasts so that one from an earlier attempt cannot end the wait.
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Either a failure toast or a stored user id ends the wait.
        waitFor(() -> ShadowToast.getLatestToast() != null || User.getId(activity) != 0);
    }

    @Test
    public void signInProfileAndLogout() {
        MainActivity home = home();
        signIn(home, "wrong");
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        signIn(home, "anna-secret");
        ProfileActivity profile = start(ProfileActivity.class, drawerClick(home, 8));
        assertEquals("Anna", profile.getTitle());
        // Fewer than four rows shows that the list was filtered down to this user's wallpapers.
        assertTrue(list(profile).getCount() < 4);
        // Identifier 9 logs out, after which identifier 8 starts no activity.
        drawerClick(home, 9);
        assertNull(drawerClick(home, 8));
    }

    @Test
    public void upload() throws Exception {
        // Stores user id 1 directly, so upload does not open the sign-in dialog.
        User.preferences(app).edit().putInt("user_id", 1).apply();
        AddWallpaperActivity upload = start(AddWallpaperActivity.class, drawerClick(home(), 10));
        upload.upload();
        assertEquals("Give a name and pick an image", ShadowToast.getTextOfLatestToast());
        upload.name.setText("Mine");
        // -1 equals RESULT_OK, so the file's Uri is kept as the picked image.
        upload.onActivityResult(1, -1, new Intent().setData(Uri.fromFile(File.createTempFile("image", ".png"))));
        upload.upload();
        // finish runs only in the callback for the server's answer to the post.
        waitFor(upload::isFinishing);
        // The me tab lists the user's rows with the highest id first, so the new upload comes
        // first.
        assertTrue(first(page(home(), 5)).startsWith("Mine"));
    }

    static TextView text(Activity activity) {
        // These activities set a single bare view as their content, so it is the content frame's
        // only child.
        return (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void newsInfoAndSettings() {
        MainActivity home = home();
        TextView news = text(start(BlogActivity.class, drawerClick(home, 7)));
        // The posts are appended only after the server answers.
        waitFor(() -> news.length() > 0);
        assertTrue(news.getText().toString().startsWith("Colours"));
        assertEquals(app.getText(R.string.info_text), text(start(InfoActivity.class, drawerClick(home, 4))).getText());
        SettingsActivity settings = start(SettingsActivity.class, drawerClick(home, 6));
        ((CheckBoxPreference) settings.findPreference("pref_enable_push_notifications")).setChecked(false);
        // Unchecking the box saves the value to default shared preferences at once, so it can be
        // read back here.
        assertFalse(User.preferences(app).getBoolean("pref_enable_push_notifications", true));
        assertNotNull(home().getSupportActionBar());
    }
}
