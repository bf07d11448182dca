/*
 * Launches MainActivity under Robolectric, waits for its categories, opens the drawer, prints the
 * toolbar title, tab labels and drawer entries as three text lines, then renders the window to a
 * PNG.
 */
package com.ixvofen.wallpaperapp;

import android.graphics.*;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.mikepenz.materialdrawer.model.interfaces.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.io.FileOutputStream;
import java.time.Duration;

/** The host's part: starts MainActivity as a launcher does, prints the screen, saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // AppTest.waitFor blocks until categories is non-null, so nothing is read before then.
        AppTest.waitFor(() -> activity.categories != null);
        activity.drawer.openDrawer();
        // Runs main-looper work due within one second, so the drawer can finish opening before it
        // is read and drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String screen = "Toolbar: " + activity.toolbar.getTitle() + "\nTabs:";
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen += " " + tabs.getTabAt(i).getText();
        }
        screen += "\nDrawer:";
        for (IDrawerItem item : activity.drawer.getDrawerItems()) {
            // Items that are not Nameable print as a bar.
            screen += item instanceof Nameable ? " " + ((Nameable) item).getName().getText(activity) : " |";
        }
        System.out.println(screen);
        View view = activity.getWindow().getDecorView();
        // A zero view width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The quality argument is ignored for lossless PNG, and FileOutputStream throws if the
        // target folder is missing.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}
