/*
 * Gives each Robolectric test a fresh app backed by servers built from StandInServer.readData().
 * Before each test it starts the top-track, YouTube and geolocation servers, clears static state,
 * and writes their URLs into the settings that LocalTopTrackHelper, YoutubeHelper and Common read.
 * Tests open activities through start(), which records every controller so stopHost() can tear
 * them down along with the service and the servers. The helpers poll the main looper with
 * waitFor() and idle(), lay views out at 1080x1920 so lists bind, and reach the floating player's
 * WebView through the ScriptLog shadow to read the scripts it ran and to call its bridge as the
 * page would.
 */
package com.free.app.ikaraoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.LocalTopTrackHelper;
import com.free.app.ikaraoke.helper.PermissionHelper;
import com.free.app.ikaraoke.helper.PreferencesHelper;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.helper.youtube.YoutubeHelper;
import com.free.app.ikaraoke.standin.GeoLocationServer;
import com.free.app.ikaraoke.standin.StandInServer;
import com.free.app.ikaraoke.standin.TopTracksServer;
import com.free.app.ikaraoke.standin.YouTubeServer;
import com.free.app.ikaraoke.screen.activities.MainActivity;
import com.free.app.ikaraoke.ui.floatingwindow.FloatingWindowService;
import com.free.app.ikaraoke.ui.webview.AdvanceWebView;

import android.support.v7.widget.RecyclerView;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers, points the app's URL settings at them and clears what the app keeps
 * in static fields, so that each test starts the app as on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptLog.class)
public abstract class AppTestBase {
    protected TopTracksServer topTracks;
    protected YouTubeServer youtube;
    protected GeoLocationServer geo;
    protected FloatingWindowService service;
    /**
     * Every controller built by start(), in start order, kept for teardown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        // All three servers are built from the same data object.
        JSONObject data = StandInServer.readData();
        topTracks = new TopTracksServer(data);
        youtube = new YouTubeServer(data);
        geo = new GeoLocationServer(data);
        // Runs before PreferencesHelper.init, which then works on a cleared mSharedPreferences
        // field rather than one left by an earlier test.
        resetStatics();
        PreferencesHelper.init(RuntimeEnvironment.getApplication());
        PreferencesHelper.putSetting(LocalTopTrackHelper.SETTING_TOP_TRACK_URL, topTracks.baseUrl() + "/v1/track");
        // The API root ends in a slash, as YouTube.DEFAULT_ROOT_URL does, so the client's service
        // path is appended after it.
        PreferencesHelper.putSetting(YoutubeHelper.SETTING_API_URL, youtube.baseUrl() + "/");
        PreferencesHelper.putSetting(YoutubeHelper.SETTING_SUGGESTION_URL, youtube.baseUrl() + "/complete/search");
        PreferencesHelper.putSetting(Common.SETTING_LOCATION_URL, geo.baseUrl() + "/json");
        // Reports the overlay permission as granted, so code that checks Settings.canDrawOverlays
        // goes on to the floating window.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopHost() {
        for (ActivityController<?> controller : controllers) {
            try {
                // A throw from one controller is swallowed, so the remaining controllers, the
                // service and the servers are still shut down.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        if (service != null) {
            // Called directly because the service was built by hand and no controller tracks it.
            service.onDestroy();
        }
        topTracks.stop();
        youtube.stop();
        geo.stop();
    }

    private static void resetStatics() throws Exception {
        // Releases the database helper and deletes the default Realm, so no rows survive from an
        // earlier test.
        DBHelper.release();
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
        // Set through reflection by its exact declared name; renaming that field makes this throw
        // NoSuchFieldException.
        setStatic(PreferencesHelper.class, "mSharedPreferences", null);
        ObservableRX.init();
        PermissionHelper.mMainClassContext = null;
    }

    protected static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Opens the main screen as the launcher does after the splash, and the service it asks for. */
    protected MainActivity startMain() {
        MainActivity main = start(MainActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent != null) {
            // startCommand returns the controller, and get() keeps the service instance so
            // floatingWindow() and stopHost() can use it.
            service = Robolectric.buildService(FloatingWindowService.class, intent).create().startCommand(0, 1).get();
        }
        return main;
    }

    /** The items of a LoadingRecyclerView, bound after a layout. */
    protected static RecyclerView list(View parent, String what, int minimum) {
        // The one-element array lets the lambda hand out the view it found.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(what, () -> {
            // Lays out the whole root on each poll, since items bind only during layout; a minimum
            // of 0 passes as soon as the list view is found.
            layout(parent.getRootView());
            list[0] = ((LoadingRecyclerView) parent.findViewById(R.id.view_list_item)).getRecyclerView();
            return list[0].getChildCount() >= minimum;
        });
        return list[0];
    }

    /** The view of the main screen's tab that shows the given fragment. */
    protected static View tab(MainActivity main, Class<?> fragmentClass) {
        // Searches only the activity's top-level fragments; a fragment not yet added leads to the
        // AssertionError below.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab for " + fragmentClass);
    }

    protected View floatingWindow() {
        // Read by field name from the service, so renaming that field breaks this helper.
        return ReflectionHelpers.getField(service, "mFloatingWindowLayout");
    }

    protected ScriptLog player() {
        // Shadow.extract returns the ScriptLog shadow registered in @Config, whose scripts list
        // records what the WebView ran.
        return Shadow.extract(floatingWindow().findViewById(R.id.view_webview));
    }

    /** The last script the player ran that starts with the prefix, or null. */
    protected String script(String prefix) {
        // Keeps overwriting on each match, so the last match wins. Example: after playVideo('a',
        // ...) and then playVideo('b', ...), script("playVideo") returns the 'b' call.
        String found = null;
        for (String script : player().scripts) {
            if (script.startsWith(prefix)) {
                found = script;
            }
        }
        return found;
    }

    /** Plays the player page's part: its JavaScript calls the app's bridge. */
    protected AdvanceWebView.PlayerBridge page() {
        // The object AdvanceWebView registered under BRIDGE_NAME; its methods post their work, so
        // tests must idle() afterwards to see the effect.
        return (AdvanceWebView.PlayerBridge) player().getJavascriptInterface(AdvanceWebView.BRIDGE_NAME);
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        controllers.add(controller);
        // setup() takes the activity through create, start, postCreate, resume and visible; idle()
        // then runs whatever those steps posted.
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** Runs the main looper until the condition holds (work from other threads included). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A ten-second budget in wall-clock time; each round idles 20 ms of looper time, checks
        // the condition, then sleeps 20 ms of real time so other threads such as the YouTube pool
        // and the servers can answer.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Checked after idling, so results posted from other threads are delivered before the
            // condition is read.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // fail throws an AssertionError naming what was awaited.
        fail("timed out waiting for " + what);
    }

    /** Runs what the main looper has due, letting a few milliseconds pass (layout frames included). */
    protected static void idle() {
        // idleFor moves the paused main looper's clock forward by 20 ms and runs every message due
        // by then, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Lays the view out at a phone's size, so that lists bind their items. */
    protected static void layout(View view) {
        // EXACTLY specs force 1080x1920 whatever the view's own layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The dialog shown last, as the support library builds it. */
    protected static android.support.v7.app.AlertDialog dialog() {
        return (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    protected static void click(android.support.v7.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    protected static String message(android.support.v7.app.AlertDialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of all visible TextViews below the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        } else if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Walks depth-first in child index order, so texts come out in the order of the view
            // tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
