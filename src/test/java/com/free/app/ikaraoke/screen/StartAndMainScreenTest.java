/*
 * Covers the launch path from the splash screen to the main screen, and the dialogs that either
 * screen can raise. Each test seeds state before starting an activity: the saved country in the
 * 'sharedPrefs' preferences, a config object through PreferencesHelper, or the overlay permission
 * through ShadowSettings. It then reads what the activity did from Robolectric's shadows, such as
 * the next started activity or service, the latest dialog, or the requested permissions. Country
 * lookup is tested on Common.getDeviceLocation directly, including a local geolocation server that
 * knows no country, which makes the device locale the answer.
 */
package com.free.app.ikaraoke.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.LocalTopTrackHelper;
import com.free.app.ikaraoke.helper.PreferencesHelper;
import com.free.app.ikaraoke.helper.UIConfig;
import com.free.app.ikaraoke.screen.activities.MainActivity;
import com.free.app.ikaraoke.screen.activities.SplashScreenActivity;
import com.free.app.ikaraoke.standin.GeoLocationServer;
import com.free.app.ikaraoke.ui.floatingwindow.FloatingWindowService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndMainScreenTest extends AppTestBase {
    /**
     * Application context used for preferences, string resources and shadows.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The one-slot array lets the lambda store the intent that ended the wait, and that same
     * intent is returned instead of calling nextActivity a second time.
     */
    private Intent waitForNextActivity() {
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextActivity()) != null);
        return next[0];
    }

    @Test
    public void splashLoadsTheConfigAndOpensTheMainScreenForTheSavedCountry() throws Exception {
        // Seeds the saved country, so the splash has a location and the top tracks read below
        // belong to the US.
        app().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putString("deviceLocation", "US").apply();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        assertEquals(400, ((ProgressBar) splash.findViewById(R.id.progressLoading)).getMax());

        assertEquals(MainActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Read back after the switch, this shows that the splash fetched and stored the config
        // before moving on.
        assertEquals(1, PreferencesHelper.getConfig().getInt("latest_version_code"));
        List<String> titles = new ArrayList<>();
        // The list arrives later through done, so the titles are awaited instead of being read at
        // once.
        LocalTopTrackHelper.getTopTrackOfWeek(4).done(list -> {
            for (VideoContent video : list) titles.add(video.getVideoTitle());
        });
        waitFor("the top tracks of the saved country", () -> !titles.isEmpty());
        assertEquals("[Shape of You - Ed Sheeran Karaoke]", titles.toString());
    }

    @Test
    public void splashPausedBeforeTheAdSetupStillOpensTheMainScreen() {
        app().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putString("deviceLocation", "US").apply();
        // Pausing and resuming right after setup interrupts the splash early. The test checks that
        // the switch to MainActivity still happens.
        Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().resume();
        assertEquals(MainActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
    }

    @Test
    public void forceUpdateConfigShowsTheUpgradeDialogAndTestingConfigStaysOnSplash() throws Exception {
        PreferencesHelper.init(app());
        // A force_update config with another package id makes the upgrade dialog point at that
        // package. Its positive button opens the market link for com.free.app.ikaraoke2 and
        // finishes the splash.
        PreferencesHelper.setConfig(new JSONObject().put("force_update", true).put("force_update_package_id", "com.free.app.ikaraoke2"));
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        AlertDialog dialog = dialog();
        assertEquals(app().getString(R.string.text_you_must_be_upgrade), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.free.app.ikaraoke2", nextActivity().getDataString());
        assertTrue(splash.isFinishing());

        PreferencesHelper.setConfig(new JSONObject().put("testing", true));
        start(SplashScreenActivity.class);
        // With testing set, the splash must not move on. The sleep and idle give any delayed start
        // time to happen, so a null next activity shows that none was launched.
        Thread.sleep(300);
        idle();
        assertNull(nextActivity());
    }

    @Test
    public void deviceLocationIsLookedUpByAddressWithTheDeviceCountryAsFallback() throws Exception {
        // One slot per call, so each asynchronous callback writes its own result and the waits can
        // test each slot for null.
        String[] found = new String[3];
        Common.getDeviceLocation(true).done(country -> found[0] = country);
        // With false the callback receives null. The 'none:' prefix makes the slot non-null so the
        // wait can end, and the expected value becomes 'none:null'.
        Common.getDeviceLocation(false).done(country -> found[1] = "none:" + country);
        waitFor("the looked-up country", () -> found[0] != null && found[1] != null);
        assertEquals("VN", found[0]);
        assertEquals("none:null", found[1]);

        // An empty countryByAddress object yields no country, so the lookup falls back to the
        // default locale's country.
        GeoLocationServer unknown = new GeoLocationServer(new JSONObject().put("countryByAddress", new JSONObject()));
        PreferencesHelper.putSetting(Common.SETTING_LOCATION_URL, unknown.baseUrl() + "/json");
        Common.getDeviceLocation(true).done(country -> found[2] = country);
        waitFor("the fallback country", () -> found[2] != null);
        unknown.stop();
        assertEquals(Locale.getDefault().getCountry(), found[2]);
    }

    @Test
    public void mainScreenHasFourTabsAndStartsThePlayerService() {
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.view_main_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        assertEquals("[Home, Favourites, History, Settings]", titles.toString());
        // With the overlay setting left unchanged, the main screen starts the player service with
        // ACTION_INIT straight away and raises no dialog.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingWindowService.ACTION_INIT, service.getAction());
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());

        // Selecting tab 3, Settings, moves the pager to page 3, so tabs and pages share indexes.
        tabs.getTabAt(3).select();
        assertEquals(3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_fragment_container)).getCurrentItem());
    }

    @Test
    public void configWithANewerVersionShowsTheUpdateDialog() throws Exception {
        PreferencesHelper.init(app());
        // A latest_version_code of 2 counts as newer than the installed app.
        PreferencesHelper.setConfig(new JSONObject().put("latest_version_code", 2));
        // UIConfig gets the app's own package name, and that name is the id in the market link
        // checked below.
        UIConfig.init(app().getPackageName(), "", app(), false);
        start(MainActivity.class);
        AlertDialog dialog = dialog();
        assertEquals(app().getString(R.string.text_new_app_version_available), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.free.app.ikaraoke", nextActivity().getDataString());
    }

    @Test
    public void backShowsTheRateDialog() {
        MainActivity main = start(MainActivity.class);
        // Back does not close the screen at once. It shows the rating dialog, and choosing the
        // negative button finishes the activity.
        main.onBackPressed();
        AlertDialog dialog = dialog();
        assertEquals(app().getString(R.string.text_review_and_rating_description), message(dialog));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawOverAppsIsAskedFirstThenRecordingPermissions() {
        // Without the overlay permission the service does not start. The screen asks first through
        // a dialog, and its positive button opens the overlay settings with request code 999.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = start(MainActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(999, request.requestCode);

        // Granting the permission and returning the result starts the service, then asks for
        // recording permissions with code 1000, and the screen stays open.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(request.intent, android.app.Activity.RESULT_OK, null);
        assertEquals(FloatingWindowService.ACTION_INIT, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        assertEquals(1000, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(main.isFinishing());
    }
}
