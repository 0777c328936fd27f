/*
 * Tests the recordings screen together with the bottom player in MainActivity, then the settings
 * tab, then opening a push notification. recording() makes an empty file on disk and registers a
 * 60 s duration for it with ShadowMediaPlayer. It then stores the video as a favourite before
 * linking the file, so the player and the list have real data. Scripts sent to the karaoke page
 * are checked after the page reports it is ready.
 */
package com.free.app.ikaraoke.screen;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.screen.activities.MainActivity;
import com.free.app.ikaraoke.screen.activities.RecordedActivity;
import com.free.app.ikaraoke.screen.fragments.SettingFragment;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordedSettingsPushTest extends AppTestBase {
    /** A recording on disk for the video; the device's part is the media file's duration. */
    private static File recording(String id) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + ".m4a");
        assertTrue(file.createNewFile());
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, so the player can
        // read the length immediately.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        DBHelper.addVideoToFavourites(new VideoContent(id, "Song " + id, "", "PT3M"));
        DBHelper.updateRecordedFile(file.getAbsolutePath(), id);
        Thread.sleep(2);
        return file;
    }

    /**
     * Compares icons by the drawable resource they were created from, not by drawable identity.
     */
    private static int playButtonIcon(View player) {
        return shadowOf(((android.widget.ImageView) player.findViewById(R.id.view_button_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recordingsPlayInTheBottomPlayerAndDeleteAsksFirst() throws Exception {
        MainActivity main = startMain();
        File first = recording("a");
        recording("b");
        RecordedActivity recorded = start(RecordedActivity.class);
        RecyclerView list = list(recorded.getWindow().getDecorView(), "the recordings", 2);
        assertEquals(Arrays.asList("Song b", "Song a"), texts(list));
        assertEquals("2 songs", ((TextView) recorded.findViewById(R.id.view_playlist_subtitle)).getText().toString());

        // Rows are newest first, so row 1 is "Song a". The seek bar's maximum equals the
        // registered 60000 ms.
        list.getChildAt(1).performClick();
        idle();
        View player = main.findViewById(R.id.view_layout_player_bottom);
        assertEquals("Song a", ((TextView) player.findViewById(R.id.view_video_title)).getText().toString());
        assertEquals(60000, ((SeekBar) player.findViewById(R.id.view_player_seek_bar)).getMax());
        // The first tap pauses and shows the play icon; the second tap resumes and shows the pause
        // icon.
        player.findViewById(R.id.view_button_play).performClick();
        assertEquals(R.drawable.ic_play_arrow_cool_grey_two_24dp, playButtonIcon(player));
        idle();
        player.findViewById(R.id.view_button_play).performClick();
        assertEquals(R.drawable.ic_pause_cool_grey_two_24dp, playButtonIcon(player));
        // The seek-bar timer for "a" is captured so the test can check it is disposed once another
        // recording starts.
        Disposable firstTimer = ReflectionHelpers.getField(player, "mSeekbarUpdateDisposable");
        list.getChildAt(0).performClick();
        idle();
        assertEquals("Song b", ((TextView) player.findViewById(R.id.view_video_title)).getText().toString());
        assertTrue(firstTimer.isDisposed());
        // "a" is played again so the recording being deleted is the one in the player. Its seek
        // bar is expected back at 0 after the delete.
        list.getChildAt(1).performClick();
        idle();

        list.getChildAt(1).findViewById(R.id.view_button_delete).performClick();
        // Delete asks for confirmation first; only the positive button removes the file, the row
        // and the database entry.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(first.exists());
        assertEquals(0, ((SeekBar) player.findViewById(R.id.view_player_seek_bar)).getProgress());
        list = list(recorded.getWindow().getDecorView(), "one recording", 1);
        assertEquals(Arrays.asList("Song b"), texts(list));
        assertEquals(1, DBHelper.getListRecordedFile().size());

        // The record button opens the karaoke player for "b". Once the page reports ready, it is
        // asked to play id 'b'.
        list.getChildAt(0).findViewById(R.id.view_button_record).performClick();
        idle();
        page().onReady();
        idle();
        assertEquals("playVideo('b', 'default');", script("playVideo"));
    }

    @Test
    public void settingsShowTheVersionAndOpenTheStorePage() {
        MainActivity main = start(MainActivity.class);
        View settings = tab(main, SettingFragment.class);
        // The version row shows its label and the value "1.0".
        assertEquals(Arrays.asList("Version", "1.0"), texts(settings.findViewById(R.id.view_setting_version)));
        assertEquals(Arrays.asList("Feedback"), texts(settings.findViewById(R.id.view_support_feedback)));
        settings.findViewById(R.id.view_rate_app).performClick();
        assertEquals("market://details?id=com.free.app.ikaraoke", nextActivity().getDataString());
        settings.findViewById(R.id.view_support_feedback).performClick();
        // Both rate and feedback open the app's store page.
        assertEquals("market://details?id=com.free.app.ikaraoke", nextActivity().getDataString());
    }

    /**
     * Builds an open result in which only the payload's additional data is set.
     */
    private static OSNotificationOpenResult opened(JSONObject data) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = data;
        return result;
    }

    @Test
    public void openedNotificationPlaysItsVideo() throws Exception {
        MainActivity main = startMain();
        main.notificationOpened(opened(new JSONObject().put("title", "no video")));
        main.notificationOpened(opened(new JSONObject().put(MainActivity.ONE_SIGNAL_VIDEO_KEY, "vDNABTS0003")));
        // The player appears after a delay, so the test polls until the floating window is
        // visible.
        waitFor("the video to play", () -> floatingWindow().getVisibility() == View.VISIBLE);
        assertEquals(1, DBHelper.getPlaylistByType(3).getListVideo().size());
        assertEquals("DNA - BTS Karaoke", DBHelper.getPlaylistByType(3).getListVideo().get(0).getTitle());
        page().onReady();
        idle();
        assertEquals("playVideo('vDNABTS0003', 'default');", script("playVideo"));
    }
}
