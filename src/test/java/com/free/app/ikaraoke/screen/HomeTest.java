/*
 * Home screen tests on MainActivity and the screens it opens. They cover the top-tracks block and
 * its "see all" top-50 list, the recorded block and when it offers "see all", the config-driven
 * internal ad and the native ad. They also cover LocalTopTrackHelper's failures against the
 * topTracks and geo test servers, and toolbar back on the two list screens. Clicks that start
 * activities are checked through nextActivity, and launched screens are driven with start.
 */
package com.free.app.ikaraoke.screen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.LocalTopTrackHelper;
import com.free.app.ikaraoke.helper.PreferencesHelper;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.screen.activities.LocalTopTracksActivity;
import com.free.app.ikaraoke.screen.activities.MainActivity;
import com.free.app.ikaraoke.screen.activities.RecordedActivity;
import com.free.app.ikaraoke.screen.activities.SearchActivity;
import com.free.app.ikaraoke.ui.app.ad.InternalAd;
import com.free.app.ikaraoke.ui.app.ad.NativeAdView;

import com.google.android.gms.ads.AdSize;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {
    @Test
    public void homeShowsTheTopFourAndSeeAllOpensTheNumberedTop50() {
        MainActivity main = startMain();
        View block = main.findViewById(R.id.view_block_top_tracks);
        // The block shows exactly four tracks, in the order the list below expects.
        RecyclerView grid = list(block, "top tracks", 4);
        assertEquals(Arrays.asList("Havana - Camila Cabello Karaoke", "Perfect - Ed Sheeran Karaoke",
                "DNA - BTS Karaoke", "Finesse - Bruno Mars Karaoke"), texts(grid));
        // the config has no internal ad
        assertEquals(View.GONE, main.findViewById(R.id.view_internal_ad_wrapper).getVisibility());

        block.findViewById(R.id.view_block_see_all_wrapper).performClick();
        // The launched intent is both checked and reused to start the top-50 screen, so any extras
        // it carries reach that screen.
        Intent seeAll = nextActivity();
        assertEquals(LocalTopTracksActivity.class.getName(), seeAll.getComponent().getClassName());
        LocalTopTracksActivity top50 = start(LocalTopTracksActivity.class, seeAll);
        // Each ranked row yields two texts, rank and then title. Entry k therefore starts at index
        // 2(k − 1), so rank 6 sits at (6 − 1) × 2 = 10.
        RecyclerView ranked = list(top50.getWindow().getDecorView(), "the top 50", 6);
        assertEquals("Top tracks", ((TextView) top50.findViewById(R.id.view_playlist_title)).getText().toString());
        assertEquals("6 songs", ((TextView) top50.findViewById(R.id.view_playlist_subtitle)).getText().toString());
        List<String> rows = texts(ranked);
        assertEquals(Arrays.asList("1", "Havana - Camila Cabello Karaoke"), rows.subList(0, 2));
        assertEquals(Arrays.asList("6", "Perfect Duet - Ed Sheeran and Beyonce Karaoke"), rows.subList(10, 12));

        top50.findViewById(R.id.view_button_play_all).performClick();
        idle();
        // Play all queues all six songs.
        assertEquals(6, DBHelper.getPlaylistByType(3).getListVideo().size());
        assertEquals(View.VISIBLE, floatingWindow().getVisibility());
    }

    @Test
    public void topTracksServerErrorRejectsTheRequest() {
        // With the top-tracks server stopped, the request must fail. The failure arrives later, so
        // waitFor polls until the callback has run.
        topTracks.stop();
        Exception[] error = new Exception[1];
        LocalTopTrackHelper.init("VN");
        LocalTopTrackHelper.getTopTrackOfWeek(4).fail(e -> error[0] = e);
        waitFor("the error", () -> error[0] != null);
        assertNotNull(error[0]);

        // When the URL setting points at the geo server's /json path, a reply without track data
        // is also rejected.
        PreferencesHelper.putSetting(LocalTopTrackHelper.SETTING_TOP_TRACK_URL, geo.baseUrl() + "/json");
        error[0] = null;
        LocalTopTrackHelper.getTopTrackOfWeek(4).fail(e -> error[0] = e);
        waitFor("the answer without data to be rejected", () -> error[0] != null);
    }

    /**
     * The video is saved as a favourite first because recorded files only attach to known videos.
     * Only the database row is made, not a file. The sleep keeps the recording times apart, so
     * newest-first order holds.
     */
    private static void record(String id) throws InterruptedException {
        DBHelper.addVideoToFavourites(new VideoContent(id, "Song " + id, "", "PT3M"));
        DBHelper.updateRecordedFile("/sdcard/Recording/" + id + ".m4a", id);
        Thread.sleep(2);
    }

    @Test
    public void recordedBlockShowsTheLatestThreeAndSeeAllWhenThereAreMore() throws Exception {
        MainActivity main = startMain();
        record("a");
        record("b");
        View block = main.findViewById(R.id.view_block_recorded);
        RecyclerView recorded = list(block, "two recordings", 2);
        assertEquals(Arrays.asList("Song b", "Song a"), texts(recorded));
        // With only two recordings, "see all" stays hidden.
        assertEquals(View.GONE, block.findViewById(R.id.view_block_see_all_wrapper).getVisibility());

        record("c");
        record("d");
        // Four recordings exist, but the block keeps only the latest three and makes "see all"
        // visible.
        recorded = list(block, "three recordings", 3);
        assertEquals(Arrays.asList("Song d", "Song c", "Song b"), texts(recorded));
        View seeAll = block.findViewById(R.id.view_block_see_all_wrapper);
        assertEquals(View.VISIBLE, seeAll.getVisibility());
        seeAll.performClick();
        assertEquals(RecordedActivity.class.getName(), nextActivity().getComponent().getClassName());

        main.findViewById(R.id.view_search_box).performClick();
        assertEquals(SearchActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void closedHomeNoLongerFollowsTheRecordings() throws Exception {
        // The screen is fully set up and then torn down before the recording is added. The block's
        // adapter must stay empty, so the home screen no longer follows recordings once destroyed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View block = controller.get().findViewById(R.id.view_block_recorded);
        controller.pause().stop().destroy();
        record("a");
        idle();
        assertEquals(0, ((LoadingRecyclerView) block.findViewById(R.id.view_list_item)).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void internalAdComesFromTheConfigAndTheNativeAdFailsToLoad() throws Exception {
        PreferencesHelper.setConfig(new JSONObject().put("internal_ad",
                new JSONObject().put("en", new JSONObject().put("text", "Try Guitar Tabs").put("package_id", "com.tabs"))));
        MainActivity main = startMain();
        InternalAd internalAd = main.findViewById(R.id.view_internal_ad_wrapper);
        assertEquals(View.VISIBLE, internalAd.getVisibility());
        assertTrue(texts(internalAd).contains("Try Guitar Tabs"));
        internalAd.findViewById(R.id.view_ad_button).performClick();
        assertEquals("market://details?id=com.tabs", nextActivity().getDataString());

        NativeAdView nativeAd = main.findViewById(R.id.view_native_ad);
        nativeAd.setAdUnitId(main.getString(R.string.admob_ad_native_advance));
        nativeAd.setAdsize(AdSize.BANNER);
        // The native ad has not loaded here, so it stays hidden.
        assertFalse(nativeAd.isAdLoaded());
        assertEquals(View.GONE, nativeAd.getVisibility());
    }

    /** Taps the Toolbar's navigation button, the only ImageButton it holds. */
    private static void navigateUp(Toolbar toolbar) {
        // The loop clicks every ImageButton among the toolbar's direct children; it does not stop
        // at the first.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void toolbarBackFinishesTopTracksAndRecorded() {
        LocalTopTracksActivity top50 = start(LocalTopTracksActivity.class);
        navigateUp(top50.findViewById(R.id.view_toolbar));
        assertTrue(top50.isFinishing());

        RecordedActivity recorded = start(RecordedActivity.class);
        Toolbar toolbar = recorded.findViewById(R.id.view_toolbar);
        // The recorded screen's toolbar carries the title "Recorded".
        assertEquals("Recorded", toolbar.getTitle().toString());
        navigateUp(toolbar);
        assertTrue(recorded.isFinishing());
    }
}
