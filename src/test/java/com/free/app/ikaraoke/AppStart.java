/*
 * Runs the app end to end under Robolectric, starting from the splash screen, and reports what the
 * main screen shows. It starts the splash, waits for the activity it launches, opens MainActivity
 * with that intent, starts the floating player service if one was requested, then waits until the
 * top tracks block shows more than three texts. It prints the tab labels, both home blocks' texts
 * and whether the service started, then writes a PNG of the decor view to SCREENSHOT.
 */
package com.free.app.ikaraoke;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.free.app.ikaraoke.screen.activities.MainActivity;
import com.free.app.ikaraoke.screen.activities.SplashScreenActivity;
import com.free.app.ikaraoke.ui.floatingwindow.FloatingWindowService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app as Android would, with Robolectric as the host and
 * the stand-in servers behind it, then prints what the main screen shows and writes a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    /**
     * Resolved against the test run's working directory; the target folder must already exist, or
     * the FileOutputStream below throws.
     */
    public static final String SCREENSHOT = "target/ikaraoke-main.png";

    @Test
    public void run() throws Exception {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        start(SplashScreenActivity.class);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since
        // getNextStartedActivity removes the intent it returns.
        waitFor("the splash screen to open the main screen", () -> (next[0] = host.getNextStartedActivity()) != null);
        MainActivity main = start(MainActivity.class, next[0]);
        Intent service = host.getNextStartedService();
        if (service != null) {
            // Started by hand because Robolectric records started services without creating them;
            // 0 and 1 are the flags and the start id.
            Robolectric.buildService(FloatingWindowService.class, service).create().startCommand(0, 1);
        }
        View screen = main.getWindow().getDecorView();
        // Laid out at phone size before waiting so the lists bind items, and laid out again on
        // each poll as data arrives.
        layout(screen);
        waitFor("Home's top tracks", () -> {
            layout(screen);
            return texts(main.findViewById(R.id.view_block_top_tracks)).size() > 3;
        });

        TabLayout tabs = main.findViewById(R.id.view_main_tab_layout);
        System.out.println("== iKaraoke main screen");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).getIcon() != null ? " (icon)" : ""));
        }
        System.out.println("Home / top tracks: " + texts(main.findViewById(R.id.view_block_top_tracks)));
        System.out.println("Home / recorded: " + texts(main.findViewById(R.id.view_block_recorded)));
        System.out.println("floating player service: " + (service != null ? "started" : "not asked for"));

        // The bitmap takes its size from the layout above; NATIVE graphics mode makes draw()
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(SCREENSHOT)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + SCREENSHOT);
    }
}
