/*
 * Keeps the app's local Realm database of videos, playlists, recorded files and search keywords
 * behind one shared static Realm instance that init opens and release closes. Every writer runs
 * inside executeTransaction on that instance, looks up or creates a DBVideo by its Id, then edits
 * one DBPlaylist chosen by its Type or Id. Type 0 backs the recent list, 1 favourites, 2
 * user-created playlists and 3 the now-playing queue. initDefaultData makes sure a playlist of
 * types 0, 1 and 3 exists, so writers that fetch them with findFirst expect init to have run
 * first.
 */
package com.free.app.ikaraoke.helper.database;

import android.content.Context;
import android.util.Log;

import cyrivik.loadingrecyclerview.item.ContentItem;

import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.Constants;
import com.free.app.ikaraoke.helper.database.model.DBPlaylist;
import com.free.app.ikaraoke.helper.database.model.DBVideo;
import com.free.app.ikaraoke.helper.database.model.RecordedFile;
import com.free.app.ikaraoke.helper.database.model.SearchKeyword;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmObject;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DBHelper {
    /**
     * Single Realm instance shared by all methods; it is null before init and after release, and
     * most methods log and return early in that case.
     */
    private static Realm mRealm;
    /**
     * Configuration taken from the opened default instance.
     */
    private static RealmConfiguration configuration;

    /**
     * Cap on the recent playlist's size, enforced in addVideoToRecent by evicting the least
     * recently listened video.
     */
    public static final int MAX_ITEM_FOR_RECENT = 50;

    public static void init(Context context) {
        // The guard makes repeated calls harmless: once an instance is open, init does nothing.
        if (mRealm == null) {
            try {
                Realm.init(context);
                mRealm = Realm.getDefaultInstance();
                configuration = mRealm.getConfiguration();
                initDefaultData();
            } catch (RealmMigrationNeededException e) {
                // A schema mismatch is handled by deleting the database file for the default
                // configuration and retrying; stored data is lost, and the retry opens a fresh
                // empty database.
                Realm.deleteRealm(new RealmConfiguration.Builder().build());
                mRealm = null;
                DBHelper.init(context);
            }
        }
    }

    private static void initDefaultData() {
        if (mRealm == null) {
            Log.e("RealmError", "Realm is null");
            return;
        }
        // The three system playlists and the seed keywords are created only when missing, so
        // running this on every start never duplicates them.
        mRealm.executeTransaction(realm -> {
            DBPlaylist favouriteList = realm.where(DBPlaylist.class).equalTo("Type", 1).findFirst();
            if (favouriteList == null) {
                favouriteList = realm.createObject(DBPlaylist.class);
                favouriteList.setTitle("");
                favouriteList.setType(1);
            }

            DBPlaylist recentList = realm.where(DBPlaylist.class).equalTo("Type", 0).findFirst();
            if (recentList == null) {
                recentList = realm.createObject(DBPlaylist.class);
                recentList.setTitle("");
                recentList.setType(0);
            }

            DBPlaylist nowPlayingList = realm.where(DBPlaylist.class).equalTo("Type", 3).findFirst();
            if (nowPlayingList == null) {
                nowPlayingList = realm.createObject(DBPlaylist.class);
                nowPlayingList.setTitle("");
                nowPlayingList.setType(3);
            }

            RealmResults<SearchKeyword> listKeywords = realm.where(SearchKeyword.class).findAll();
            // Suggestion keywords are seeded only into an empty keyword table, so keywords already
            // saved survive restarts.
            if (listKeywords.size() <= 0) {
                for(String s : Constants.SEARCH_SUGGESTION_KEYWORD) {
                    SearchKeyword keyword = realm.createObject(SearchKeyword.class);
                    keyword.setKeyword(s);
                }
            }
        });
    }

    /**
     * Puts the video at the head of the now-playing queue: an absent video is inserted at index 0,
     * a present one is moved from its index to 0. For example, a queue [A, B, C] with B gives [B,
     * A, C].
     */
    public static void updateVideoToNowPlaying(final VideoContent video) {
        if (mRealm == null) {
            Log.e("RealmError", "Realm is null");
            return;
        }
        mRealm.executeTransaction(realm -> {
            DBVideo dbVideo = realm.where(DBVideo.class).equalTo("Id", video.getVideoId()).findFirst();
            if (dbVideo == null) {
                dbVideo = createNewDBVideo(video, realm);
            }
            // Both dates are set to now; LatestListen is the field the recent-list code sorts on.
            dbVideo.setUpdatedDate(new Date()).setLatestListen(new Date());

            DBPlaylist nowPlayingList = realm.where(DBPlaylist.class).equalTo("Type", 3).findFirst();
            if (!nowPlayingList.getListVideo().contains(dbVideo)) {
                nowPlayingList.getListVideo().add(0, dbVideo);
            } else {
                int index = nowPlayingList.getListVideo().indexOf(dbVideo);
                nowPlayingList.getListVideo().move(index, 0);
            }
        });
    }

    public static DBPlaylist getPlaylistByType(int type) {
        if (mRealm == null) {
            Log.e("RealmError", "Realm is null");
            return null;
        }
        return mRealm.where(DBPlaylist.class).equalTo("Type", type).findFirst();
    }

    public static boolean isFavouritesVideo(String videoId) {
        if (mRealm == null) {
            Log.e("RealmError", "Realm is null");
            return false;
        }

        // Link query: matches the type 1 playlist only if one of its videos has this Id, so a
        // non-null result means the video is a favourite.
        DBPlaylist favouritesList = mRealm.where(DBPlaylist.class).equalTo("Type", 1).equalTo("ListVideo.Id", videoId).findFirst();
        return favouritesList != null;
    }

    public static void addVideoToFavourites(VideoContent video) {
        if (mRealm == null) {
            Log.e("RealmError", "Realm is null");
            return;
        }

        mRealm.executeTransaction(realm -> {
            DBVideo dbVideo = realm.where(DBVideo.class).equalTo("Id", video.getVideoId()).findFirst();
            if (dbVideo == null) {
                dbVideo = createNewDBVideo(video, realm);
            }
            dbVideo.setUpdatedDate(new Date());

            DBPlaylist favouritesList = realm.where(DBPlaylist.class).equalTo("Type", 1).findFirst();
            // No contains check is made here, so calling it twice for the same video adds it
            // twice; callers can use isFavouritesVideo first.
            favouritesList.getListVideo().add(dbVideo);
        });
    }

    public static void removeVideoFromFavourites(String videoId) {
        removeVideoFromPlaylist(videoId, 1);
    }

    /**
     * Appends to the end of the now-playing queue and returns the new index, which is the list
     * size minus one; -1 means the database was not open.
     */
    public static int addVideoToNowPlaying(VideoContent video) {
        if (mRealm == null) {
            Log.e("RealmError", "Realm is null");
            return -1;
        }
        // One-element array so the lambda can write the result; executeTransaction runs
        // synchronously, so the value is set before the return.
        int[] position = {-1};
        mRealm.executeTransaction(realm -> {
            DBVideo dbVideo = realm.where(DBVideo.class).equalTo("Id", video.getVideoId()).findFirst();
            if (dbVideo == null) {
                dbVideo = createNewDBVideo(video, realm);
            }
            dbVideo.setUpdatedDate(new Date());

            DBPlaylist nowPlayingList = realm.where(DBPlaylist.class).equalTo("Type", 3).findFirst();
            nowPlayingList.getListVideo().add(dbVideo);
            position[0] = nowPlayingList.getListVideo().size() - 1;
        });
        return position[0];
    }

    /**
     * Records a play in the recent list, then reports where the video sits in the now-playing
     * queue rather than in the recent list; the result is -1 when the video is not queued.
     */
    public static int addVideoToRecent(VideoContent video) {
        if (mRealm == null) {
            Log.e("RealmError", "Realm is null");
            return -1;
        }
        int[] position = {-1};
        mRealm.executeTransaction(realm -> {
            DBVideo dbVideo = realm.where(DBVideo.class).equalTo("Id", video.getVideoId()).findFirst();
            if (dbVideo == null) {
                dbVideo = createNewDBVideo(video, realm);
            }
            dbVideo.setUpdatedDate(new Date()).setLatestListen(new Date());

            DBPlaylist recentList = realm.where(DBPlaylist.class).equalTo("Type", 0).findFirst();
            if (!recentList.getListVideo().contains(dbVideo)) {
                // When the video is new and the list is already full, the entry with the oldest
                // LatestListen is the last one under a descending sort and is removed first. With
                // 50 entries this leaves 49, and the add brings it back to 50.
                if (recentList.getListVideo().size() >= MAX_ITEM_FOR_RECENT) {
                    recentList.getListVideo().remove(recentList.getListVideo().sort("LatestListen", Sort.DESCENDING).last());
                }
                recentList.getListVideo().add(dbVideo);
            }

            DBPlaylist nowPlayingList = realm.where(DBPlaylist.class).equalTo("Type", 3).findFirst();
            position[0] = nowPlayingList.getListVideo().indexOf(dbVideo);
        });
        return position[0];
    }

    /**
     * Inserts the video right after the most recently listened video in the now-playing queue and
     * returns the index used. If that video is at index 4, the new one goes to 5; otherwise it is
     * appended at the old size.
     */
    public static int addVideoToNowPlayingForPlayNext(VideoContent video) {
        if (mRealm == null) {
            Log.e("RealmError", "Realm is null");
            return -1;
        }
        int[] position = {-1};
        mRealm.executeTransaction(realm -> {
            DBVideo dbVideo = realm.where(DBVideo.class).equalTo("Id", video.getVideoId()).findFirst();
            if (dbVideo == null) {
                dbVideo = createNewDBVideo(video, realm);
            }
            dbVideo.setUpdatedDate(new Date());

            DBPlaylist recentList = realm.where(DBPlaylist.class).equalTo("Type", 0).findFirst();
            DBVideo playedVideo = null;
            if (recentList.getListVideo().size() > 0) {
                // The most recent play is the first entry when the recent list is sorted by
                // LatestListen descending.
                playedVideo = recentList.getListVideo().sort("LatestListen", Sort.DESCENDING).get(0);
            }

            DBPlaylist nowPlayingList = realm.where(DBPlaylist.class).equalTo("Type", 3).findFirst();
            if (playedVideo != null && nowPlayingList.getListVideo().contains(playedVideo)) {
                position[0] = nowPlayingList.getListVideo().indexOf(playedVideo) + 1;
                nowPlayingList.getListVideo().add(position[0], dbVideo);
            } else {
                position[0] = nowPlayingList.getListVideo().size();
                nowPlayingList.getListVideo().add(dbVideo);
            }
        });
        return position[0];
    }

    /**
     * Rebuilds the queue in the given order; items that are not VideoContent are skipped, and
     * unknown videos are created first.
     */
    public static void replaceNowPlayingList(List<ContentItem> listVideo) {
        mRealm.executeTransaction(realm -> {
            DBPlaylist nowPlayingList = realm.where(DBPlaylist.class).equalTo("Type", 3).findFirst();
            // The list is cleared before refilling, so only the links are dropped; the DBVideo
            // objects themselves stay in the database.
            nowPlayingList.getListVideo().clear();

            for(ContentItem c : listVideo) {
                if (c instanceof VideoContent) {
                    VideoContent content = (VideoContent) c;
                    DBVideo dbVideo = realm.where(DBVideo.class).equalTo("Id", content.getVideoId()).findFirst();
                    if (dbVideo == null) {
                        dbVideo = createNewDBVideo(content, realm);
                    }
                    dbVideo.setUpdatedDate(new Date());
                    nowPlayingList.getListVideo().add(dbVideo);
                }
            }
        });
    }

    /**
     * Variant for videos already stored in Realm, such as another playlist's list; they are linked
     * directly without a lookup.
     */
    public static void replaceNowPlayingList(RealmList<DBVideo> listVideo) {
        mRealm.executeTransaction(realm -> {
            DBPlaylist nowPlayingList = realm.where(DBPlaylist.class).equalTo("Type", 3).findFirst();
            nowPlayingList.getListVideo().clear();

            for (DBVideo video : listVideo) {
                video.setUpdatedDate(new Date());
                nowPlayingList.getListVideo().add(video);
            }
        });
    }

    public static void removeVideoFromRecent(String videoId) {
        removeVideoFromPlaylist(videoId, 0);
    }

    public static void removeVideoFromNowPlaying(String videoId) {
        removeVideoFromPlaylist(videoId, 3);
    }

    /**
     * Removes the video's link from the first playlist of the given type, narrowed to the first
     * playlistId when one is passed; extra ids are ignored. Nothing changes if either the video or
     * the playlist is not found.
     */
    public static void removeVideoFromPlaylist(String videoId, int type, String... playlistId) {
        if (mRealm == null) {
            Log.e("RealmError", "Realm is null");
            return;
        }
        mRealm.executeTransaction(realm -> {
            DBVideo dbVideo = realm.where(DBVideo.class).equalTo("Id", videoId).findFirst();
            if (dbVideo != null) {
                dbVideo.setUpdatedDate(new Date());

                RealmQuery<DBPlaylist> query = realm.where(DBPlaylist.class).equalTo("Type", type);
                if (playlistId.length > 0) {
                    query = query.equalTo("Id", playlistId[0]);
                }
                DBPlaylist dbPlaylist = query.findFirst();
                if (dbPlaylist != null) {
                    // RealmList.remove(Object) removes only the first matching link, so a video
                    // added twice stays once.
                    dbPlaylist.getListVideo().remove(dbVideo);
                }
            }
        });
    }

    public static void clearNowPlayingList() {
        if (mRealm != null) {
            mRealm.executeTransaction(realm -> {
                DBPlaylist nowPlayingList = realm.where(DBPlaylist.class).equalTo("Type", 3).findFirst();
                nowPlayingList.getListVideo().clear();
            });
        }
    }

    public static void clearAllRecentVideo() {
        if (mRealm != null) {
            mRealm.executeTransaction(realm -> {
                DBPlaylist recentList = realm.where(DBPlaylist.class).equalTo("Type", 0).findFirst();
                recentList.getListVideo().clear();
            });
        }
    }

    /**
     * The playlist is looked up by Id only, so this works for any type, including the system
     * playlists.
     */
    public static void clearAllVideoFromPlaylist(String playlistId) {
        if (mRealm != null) {
            mRealm.executeTransaction(realm -> {
                DBPlaylist playlist = realm.where(DBPlaylist.class).equalTo("Id", playlistId).findFirst();
                playlist.getListVideo().clear();
            });
        }
    }

    public static RealmResults<DBPlaylist> getAllNormalPlaylist() {
        if (mRealm != null) {
            return mRealm.where(DBPlaylist.class).equalTo("Type", 2).findAll();
        }
        return null;
    }

    public static DBPlaylist getPlaylistById(String playlistId) {
        if (mRealm != null) {
            return mRealm.where(DBPlaylist.class).equalTo("Id", playlistId).findFirst();
        }
        return null;
    }

    /**
     * Returns true once the transaction has run; the new playlist gets type 2, which is what
     * getAllNormalPlaylist lists.
     */
    public static boolean createNewPlaylist(String title) {
        if (mRealm != null) {
            mRealm.executeTransaction(realm -> {
                DBPlaylist playlist = realm.createObject(DBPlaylist.class);
                playlist.setTitle(title).setType(2);
            });
            return true;
        }
        return false;
    }
    /**
     * Clears the video links before deleting the playlist object, so the videos remain in the
     * database for other playlists.
     */
    public static void deletePlaylist(String playlistId) {
        if (mRealm != null) {
            mRealm.executeTransaction(realm -> {
                DBPlaylist playlist = getPlaylistById(playlistId);
                playlist.getListVideo().clear();
                playlist.deleteFromRealm();
            });
        }
    }

    /**
     * Uses RealmList.move, so items between the two positions shift by one; both indexes must be
     * within the list's bounds.
     */
    public static void changeVideoPositionOfPlaylist(String playlistId, int originPos, int changePos) {
        if (mRealm != null) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DBPlaylist playlist = realm.where(DBPlaylist.class).equalTo("Id", playlistId).findFirst();
                    playlist.getListVideo().move(originPos, changePos);
                }
            });
        }
    }

    public static DBVideo getVideoById(String id) {
        if (mRealm != null) {
            return mRealm.where(DBVideo.class).equalTo("Id", id).findFirst();
        }
        return null;
    }

    /**
     * Nulling the field sends later calls into their null guards and lets init open a new
     * instance.
     */
    public static void release() {
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    /**
     * Links a recording at this path to an existing video; a second call with the same path
     * updates that record's date and video instead of adding a new one. Unknown video ids are
     * ignored.
     */
    public static void updateRecordedFile(String path, String videoId) {
        mRealm.executeTransaction(realm -> {
            DBVideo video = mRealm.where(DBVideo.class).equalTo("Id", videoId).findFirst();
            if (video != null) {
                RecordedFile file = realm.where(RecordedFile.class).equalTo("Path", path).findFirst();
                if (file == null) {
                    file = realm.createObject(RecordedFile.class);
                }
                file.setPath(path);
                file.setRecordedDate(new Date());
                file.setVideo(video);
            }
        });
    }

    /**
     * The path is read before deleteFromRealm because a deleted Realm object can no longer be
     * read; the file on disk is deleted after the record.
     */
    public static void deleteRecordedFile(String id) {
        mRealm.executeTransaction(realm -> {
            RecordedFile file = realm.where(RecordedFile.class).equalTo("Id", id).findFirst();
            if (file != null) {
                File videoFile = new File(file.getPath());
                file.deleteFromRealm();
                videoFile.delete();
            }
        });
    }

    public static RealmResults<RecordedFile> getListRecordedFile() {
        // Newest recordings come first.
        return mRealm.where(RecordedFile.class).findAll().sort("RecordedDate", Sort.DESCENDING);
    }

    /**
     * Realm only allows copyToRealm while a write transaction is open on mRealm, so the caller
     * must have begun one.
     */
    public static void resetRealmInstance(RealmObject migration) {
        if (mRealm != null) {
            mRealm.copyToRealm(migration);
        }
    }

    /**
     * Must be called inside a transaction on the given realm. It does not check for an existing
     * Id, so callers query by Id first to avoid duplicate rows.
     */
    public static DBVideo createNewDBVideo(VideoContent content, Realm realm) {
        return realm.createObject(DBVideo.class)
                .setId(content.getVideoId())
                .setTitle(content.getVideoTitle())
                .setImageURI(content.getVideoThumbnailURI())
                .setDuration(content.getVideoDuration())
                .setUpdatedDate(new Date());
    }

    /**
     * Runs on the caller's realm and transaction; the video is appended only when the playlist
     * does not already hold it.
     */
    public static void addVideoToPlaylist(DBVideo video, String playlistId, Realm realm) {
        DBPlaylist playlist = realm.where(DBPlaylist.class).equalTo("Id", playlistId).findFirst();
        if (playlist.getListVideo().indexOf(video) < 0) {
            playlist.getListVideo().add(video);
        }
    }

    public static void addKeyword(String keyword) {
        // Deletes the first stored keyword before adding the new one, so once any keyword exists
        // the total stays the same and the list acts as a fixed-size rotation.
        mRealm.executeTransaction(realm -> {
            if (realm.where(SearchKeyword.class).findFirst() != null) {
                realm.where(SearchKeyword.class).findFirst().deleteFromRealm();
            }
            SearchKeyword searchKeyword = realm.createObject(SearchKeyword.class);
            searchKeyword.setKeyword(keyword);
        });
    }

    /**
     * Returned in the table's stored order, with no sort applied.
     */
    public static RealmResults<SearchKeyword> getRecentSearchKeyword() {
        return mRealm.where(SearchKeyword.class).findAll();
    }
}
