/*
 * Checks DBHelper's Realm-backed storage through its static methods only. The now-playing queue,
 * the recent list, normal playlists and recorded files are each built up step by step, and the
 * test asserts the resulting id order after every step. The database is opened again before each
 * test. The ids helper turns a RealmList into plain ids, so order can be compared with
 * Arrays.asList.
 */
package com.free.app.ikaraoke.helper;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.content.ListVideoContent;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.DBPlaylist;
import com.free.app.ikaraoke.helper.database.model.DBVideo;

import cyrivik.loadingrecyclerview.item.ContentItem;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DBHelperTest extends AppTestBase {
    @Before
    public void openDatabase() {
        // Runs before every test, so each static DBHelper call below has an open database to work
        // on.
        DBHelper.init(RuntimeEnvironment.getApplication());
    }

    private static VideoContent video(String id) {
        return new VideoContent(id, "Song " + id, "thumb/" + id, "PT3M");
    }

    /**
     * Walks the list in its stored order, so the assertions check order and not just membership.
     */
    private static List<String> ids(RealmList<DBVideo> list) {
        List<String> ids = new ArrayList<>();
        for (DBVideo video : list) {
            ids.add(video.getId());
        }
        return ids;
    }

    private static List<String> nowPlaying() {
        return ids(DBHelper.getPlaylistByType(DBPlaylist.PLAYLIST_TYPE_NOW_PLAYING).getListVideo());
    }

    @Test
    public void nowPlayingQueueAddsMovesInsertsAfterThePlayedVideoAndClears() {
        DBHelper.updateVideoToNowPlaying(video("a"));
        DBHelper.updateVideoToNowPlaying(video("b"));
        // Updating "a" a second time must not add a duplicate: the queue stays [a, b].
        DBHelper.updateVideoToNowPlaying(video("a"));
        assertEquals(Arrays.asList("a", "b"), nowPlaying());
        // Appending "c" to the two-item queue [a, b] is expected to return 2.
        assertEquals(2, DBHelper.addVideoToNowPlaying(video("c")));
        // Making "b" the latest recent video decides where play-next inserts: b sits at index 1,
        // so d goes to 1 + 1 = 2, giving [a, b, d, c].
        DBHelper.addVideoToRecent(video("b"));
        assertEquals(2, DBHelper.addVideoToNowPlayingForPlayNext(video("d")));
        assertEquals(Arrays.asList("a", "b", "d", "c"), nowPlaying());

        DBHelper.removeVideoFromNowPlaying("a");
        assertEquals(Arrays.asList("b", "d", "c"), nowPlaying());
        // The replacement list's order becomes the queue's order, whether or not an id such as "b"
        // was already stored.
        List<ContentItem> replacement = Arrays.asList(new ListVideoContent("x", "X", "", ""), new ListVideoContent("b", "B", "", ""));
        DBHelper.replaceNowPlayingList(replacement);
        assertEquals(Arrays.asList("x", "b"), nowPlaying());
        DBHelper.clearNowPlayingList();
        assertEquals(0, nowPlaying().size());
        // Clearing the queue leaves the stored video itself readable by id.
        assertEquals("Song a", DBHelper.getVideoById("a").getTitle());
    }

    @Test
    public void recentKeepsTheFiftyLatestVideosOnce() throws Exception {
        // The loop bound is inclusive, so it adds MAX_ITEM_FOR_RECENT + 1 videos, one more than
        // the fifty the asserts expect. The 2 ms sleep keeps consecutive adds on different clock
        // milliseconds, so "oldest" is well defined.
        for (int i = 0; i <= DBHelper.MAX_ITEM_FOR_RECENT; i++) {
            DBHelper.addVideoToRecent(video("v" + i));
            Thread.sleep(2);
        }
        // Adding v50 again must not create a second entry: the size stays 50, v0 is the one
        // dropped and v1 survives.
        DBHelper.addVideoToRecent(video("v50"));
        List<String> recent = ids(DBHelper.getPlaylistByType(DBPlaylist.PLAYLIST_TYPE_RECENT).getListVideo());
        assertEquals(50, recent.size());
        assertFalse(recent.contains("v0"));
        assertTrue(recent.contains("v1") && recent.contains("v50"));

        DBHelper.clearAllRecentVideo();
        assertEquals(0, DBHelper.getPlaylistByType(DBPlaylist.PLAYLIST_TYPE_RECENT).getListVideo().size());
    }

    @Test
    public void normalPlaylistsAddMoveRemoveClearAndDelete() {
        assertTrue(DBHelper.createNewPlaylist("Party"));
        // The fresh database holds only this one normal playlist, so index 0 is the playlist just
        // created.
        DBPlaylist party = DBHelper.getAllNormalPlaylist().get(0);
        assertEquals("Party", party.getTitle());
        String id = party.getId();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (String video : new String[]{"a", "b", "c", "a"}) {
                DBVideo dbVideo = DBHelper.getVideoById(video) != null ? DBHelper.getVideoById(video) : DBHelper.createNewDBVideo(video(video), realm);
                DBHelper.addVideoToPlaylist(dbVideo, id, realm);
            }
        });
        // party is a managed Realm object, so its list shows later changes without being fetched
        // again.
        assertEquals(Arrays.asList("a", "b", "c"), ids(party.getListVideo()));
        // Moving index 0 to index 2 in [a, b, c] takes a out and puts it last: [b, c, a].
        DBHelper.changeVideoPositionOfPlaylist(id, 0, 2);
        assertEquals(Arrays.asList("b", "c", "a"), ids(party.getListVideo()));
        DBHelper.removeVideoFromPlaylist("c", DBPlaylist.PLAYLIST_TYPE_NORMAL, id);
        assertEquals(Arrays.asList("b", "a"), ids(party.getListVideo()));
        DBHelper.clearAllVideoFromPlaylist(id);
        assertEquals(0, party.getListVideo().size());
        DBHelper.deletePlaylist(id);
        assertNull(DBHelper.getPlaylistById(id));
        assertEquals(0, DBHelper.getAllNormalPlaylist().size());
    }

    @Test
    public void recordedFilesBelongToKnownVideos() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.m4a");
        assertTrue(file.createNewFile());
        // "a" is not yet a stored video, so this file is not recorded at all.
        DBHelper.updateRecordedFile(file.getPath(), "a");
        assertEquals(0, DBHelper.getListRecordedFile().size());
        DBHelper.addVideoToFavourites(video("a"));
        // Recording the same path twice for the same video leaves a single entry.
        DBHelper.updateRecordedFile(file.getPath(), "a");
        DBHelper.updateRecordedFile(file.getPath(), "a");
        assertEquals(1, DBHelper.getListRecordedFile().size());
        assertEquals("a", DBHelper.getListRecordedFile().get(0).getVideo().getId());
        // Deleting by the row's id removes both the row and the file on disk.
        DBHelper.deleteRecordedFile(DBHelper.getListRecordedFile().get(0).getId());
        assertEquals(0, DBHelper.getListRecordedFile().size());
        assertFalse(file.exists());
    }
}
