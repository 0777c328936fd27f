/*
 * Exercises playback in the floating player window. Tests start from the main screen or the top 50
 * screen and tap a video. They then play the part of the player page by calling page() callbacks
 * such as onReady, onStateChange, onDuration and onCurrentTime, and read back the JavaScript calls
 * the app sent through script(...). Play counts are checked on the top tracks server through
 * topTracks.views, which starts Havana at 120, Perfect at 95 and DNA at 80. The service field and
 * floatingWindow() let tests minimize, drag, close and stop the player the way a user or the
 * system would.
 */
package com.free.app.ikaraoke.ui;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.screen.activities.ChangeOrientationActivity;
import com.free.app.ikaraoke.screen.activities.LocalTopTracksActivity;
import com.free.app.ikaraoke.screen.activities.MainActivity;
import com.free.app.ikaraoke.ui.floatingwindow.FloatingWindowService;
import com.free.app.ikaraoke.ui.floatingwindow.PlayerFloatingWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayVideoTest extends AppTestBase {
    private MainActivity main;

    /** Opens the main screen and taps the first top track on Home. */
    private void playFirstTopTrack() {
        // Stored in main, which later tests use to look up views and resources.
        main = startMain();
        // Row 0 of the Home block is Havana, whose id appears in the playVideo call that follows.
        list(main.findViewById(R.id.view_block_top_tracks), "top tracks", 4).getChildAt(0).performClick();
        idle();
    }

    /** Plays the whole top 50 from its screen, so that the queue holds six videos. */
    private void playAllTopTracks() {
        main = startMain();
        LocalTopTracksActivity topTracksScreen = start(LocalTopTracksActivity.class);
        list(topTracksScreen.getWindow().getDecorView(), "the top 50", 6);
        topTracksScreen.findViewById(R.id.view_button_play_all).performClick();
        idle();
        // The page must report ready before playVideo is sent, so the tests that follow can move
        // through the queue at once.
        page().onReady();
        idle();
    }

    /**
     * The current video's row uses color_item_video_selected for its title, so the colour shows
     * which row is marked.
     */
    private int titleColor(RecyclerView queue, int position) {
        return ((TextView) queue.getChildAt(position).findViewById(R.id.view_item_video_title)).getCurrentTextColor();
    }

    @Test
    public void tappingAVideoOpensTheFloatingPlayerAndPlaysIt() {
        playFirstTopTrack();
        // Tapping a video first starts ChangeOrientationActivity, and the player loads its local
        // HTML page before any video call is made.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeOrientationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(View.VISIBLE, floatingWindow().getVisibility());
        assertEquals("file:///android_asset/player.html", player().getLastLoadedUrl());

        // Until onReady only the page is loaded. After it, playVideo is sent with the tapped id
        // and 'default' quality.
        page().onReady();
        idle();
        assertEquals("playVideo('vHavana0001', 'default');", script("playVideo"));
        TextView title = floatingWindow().findViewById(R.id.view_layout_controller).findViewById(R.id.view_video_title);
        assertEquals("Havana - Camila Cabello Karaoke", title.getText().toString());
        // The played video is also stored at the head of playlist type 0.
        assertEquals("vHavana0001", DBHelper.getPlaylistByType(0).getListVideo().get(0).getId());

        // State 1 makes the app ask for the duration. The answer of 217 seconds lies between two
        // and fifteen minutes, so the play counts and Havana's views go from 120 to 121.
        page().onStateChange(1);
        idle();
        assertEquals("sendDuration();", script("sendDuration"));
        page().onDuration(217);
        waitFor("the play to be counted", () -> topTracks.views("vHavana0001") == 121);
    }

    @Test
    public void onlyPlaysOfTwoToFifteenMinutesAreCounted() {
        playAllTopTracks();
        // Havana reports 65 seconds, under two minutes, and Perfect reports 16 minutes, over
        // fifteen, so their counts stay at 120 and 95. DNA reports 121 seconds and is counted.
        page().onDuration(65);
        idle();
        floatingWindow().findViewById(R.id.view_next_button).performClick();
        page().onDuration(16 * 60);
        idle();
        floatingWindow().findViewById(R.id.view_next_button).performClick();
        page().onDuration(2 * 60 + 1);
        waitFor("the play to be counted", () -> topTracks.views("vDNABTS0003") >= 81);
        assertEquals(81, topTracks.views("vDNABTS0003"));
        assertEquals(120, topTracks.views("vHavana0001"));
        assertEquals(95, topTracks.views("vPerfect002"));
    }

    @Test
    public void queueMarksTheCurrentVideoAndNextPrevMoveThroughIt() {
        playAllTopTracks();
        ViewPager pages = floatingWindow().findViewById(R.id.view_player_viewpager);
        // Page 1 of the pager holds the now-playing queue, so it is shown before the queue list is
        // looked up.
        pages.setCurrentItem(1);
        RecyclerView queue = list(floatingWindow().findViewById(R.id.view_now_playing), "the queue", 6);
        int selected = main.getResources().getColor(R.color.color_item_video_selected);
        assertEquals(selected, titleColor(queue, 0));

        floatingWindow().findViewById(R.id.view_next_button).performClick();
        idle();
        assertEquals("playVideo('vPerfect002', 'default');", script("playVideo"));
        // Laid out again so the queue rows rebind with the new selection before their colours are
        // read.
        layout(floatingWindow());
        assertEquals(selected, titleColor(queue, 1));
        assertTrue(selected != titleColor(queue, 0));

        floatingWindow().findViewById(R.id.view_prev_button).performClick();
        idle();
        assertEquals("playVideo('vHavana0001', 'default');", script("playVideo"));
    }

    @Test
    public void playingAQueuedVideoAgainShowsTheStoredOrder() {
        playFirstTopTrack();
        page().onReady();
        RecyclerView top = list(main.findViewById(R.id.view_block_top_tracks), "top tracks", 4);
        // Havana, then Perfect, then Havana again. Replaying a video that is already queued keeps
        // the stored order, with Havana still first and marked as current.
        top.getChildAt(1).performClick();
        idle();
        top.getChildAt(0).performClick();
        idle();
        ((ViewPager) floatingWindow().findViewById(R.id.view_player_viewpager)).setCurrentItem(1);
        RecyclerView queue = list(floatingWindow().findViewById(R.id.view_now_playing), "the queue", 2);
        assertEquals("Havana - Camila Cabello Karaoke", texts(queue.getChildAt(0)).get(0));
        assertEquals("Perfect - Ed Sheeran Karaoke", texts(queue.getChildAt(1)).get(0));
        assertEquals(main.getResources().getColor(R.color.color_item_video_selected), titleColor(queue, 0));
    }

    @Test
    public void playerControlsDriveThePage() {
        playFirstTopTrack();
        // Started from the intent the tap recorded, so the fullscreen step can change this
        // activity's orientation.
        ChangeOrientationActivity screen = start(ChangeOrientationActivity.class, nextActivity());
        page().onReady();
        // In state 1 the play button sends pauseVideo. After state 2, the same button sends
        // resumeVideo.
        page().onStateChange(1);
        idle();
        View window = floatingWindow();
        window.findViewById(R.id.view_play_button).performClick();
        assertEquals("pauseVideo();", script("pauseVideo"));
        page().onStateChange(2);
        idle();
        window.findViewById(R.id.view_play_button).performClick();
        assertEquals("resumeVideo();", script("resumeVideo"));

        page().onDuration(217);
        idle();
        SeekBar seekBar = window.findViewById(R.id.view_seekbar);
        // The seek bar works in milliseconds: 217 seconds gives a maximum of 217000, and user
        // progress of 60000 becomes seekTo(60.0) in seconds.
        assertEquals(217000, seekBar.getMax());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        assertEquals("seekTo(60.0);", script("seekTo"));
        View wave = window.findViewById(R.id.view_layout_controller).findViewById(R.id.view_progress_bar);
        // Touching the middle of the progress view seeks to half the duration: 217 / 2 = 108.5
        // seconds.
        wave.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, wave.getWidth() / 2f, 1, 0));
        assertEquals("seekTo(108.5);", script("seekTo"));
        page().onCurrentTime(61.5);
        idle();
        // 61.5 seconds shows as 01:01, with the fraction dropped.
        assertEquals("01:01", ((TextView) window.findViewById(R.id.view_text_time_running)).getText().toString());

        window.findViewById(R.id.view_go_hd_button).performClick();
        assertEquals("setQuality('hd720');", script("setQuality"));
        window.findViewById(R.id.view_go_fullscreen_button).performClick();
        idle();
        // Fullscreen widens the window to MATCH_PARENT, which is -1, and asks the orientation
        // activity for landscape.
        assertEquals(-1, ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).width);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }

    @Test
    public void minimizedPlayerDraggedToTheTrashCloses() {
        playFirstTopTrack();
        page().onReady();
        idle();
        // Back minimizes the player instead of closing it.
        floatingWindow().findViewById(R.id.view_back_button).performClick();
        idle();
        PlayerFloatingWindow window = (PlayerFloatingWindow) floatingWindow();
        assertTrue(window.isMinimize());

        // Two drags to 0,0 with a layout between them, so views shown by the first drag get their
        // bounds. Ending the drag there closes the minimized player and stops the video.
        service.onDrag(0, 0);
        layout(window);
        service.onDrag(0, 0);
        service.onDragStop();
        idle();
        assertEquals(View.GONE, window.getVisibility());
        assertEquals("stopVideo();", script("stopVideo"));
    }

    @Test
    public void notificationStopActionAndScreenOffControlThePlayer() {
        playFirstTopTrack();
        page().onReady();
        page().onStateChange(1);
        idle();
        // While playing, the service runs in the foreground with a notification.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);

        // A screen-off broadcast pauses the video.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals("pauseVideo();", script("pauseVideo"));

        // ACTION_STOP_VIDEO sent to onStartCommand hides the window, stops the video and drops the
        // foreground notification.
        service.onStartCommand(new Intent(FloatingWindowService.ACTION_STOP_VIDEO), 0, 2);
        idle();
        assertEquals(View.GONE, floatingWindow().getVisibility());
        assertEquals("stopVideo();", script("stopVideo"));
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void serviceStartedWithoutDrawOverAppsStopsCleanly() {
        // Passes if creating and destroying the service directly, with no start command, throws
        // nothing.
        Robolectric.buildService(FloatingWindowService.class).create().destroy();
    }

    @Test
    public void recommendedPageLoadsRelatedVideos() {
        playFirstTopTrack();
        page().onReady();
        idle();
        ViewPager pages = floatingWindow().findViewById(R.id.view_player_viewpager);
        // Page 2 holds related videos, which leave out the video now playing.
        pages.setCurrentItem(2);
        RecyclerView related = list(floatingWindow().findViewById(R.id.view_recommended), "related videos", 1);
        assertTrue(texts(related).contains("Havana short intro"));
        assertTrue(!texts(related).contains("Havana - Camila Cabello Karaoke"));
    }
}
