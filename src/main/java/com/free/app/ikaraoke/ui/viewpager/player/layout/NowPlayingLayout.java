/*
 * Shows the now-playing queue stored in the database and steers playback through it. The rows
 * mirror a Realm-backed video list: a change listener rebuilds the adapter when entries are
 * inserted or removed, and each row carries a remove action and a tap that selects it and plays
 * it. Playback requests go out as ObservableRX notifications rather than direct calls. The
 * adapter's selected index is the shared cursor that next, previous and removal all read.
 * resetRealmObject fetches the list again once the Realm objects become invalid.
 */
package com.free.app.ikaraoke.ui.viewpager.player.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;
import cyrivik.loadingrecyclerview.decoration.TopSpacingDecoration;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.ListVideoContent;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.DBPlaylist;
import com.free.app.ikaraoke.helper.database.model.DBVideo;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.ui.recyclerview.adapter.AppContentAdapter;

import io.realm.RealmList;

public class NowPlayingLayout extends LinearLayout {

    private LoadingRecyclerView mListItem;
    private AppContentAdapter mAdapter;
    private DBPlaylist mNowPlayingList;
    private RealmList<DBVideo> mListVideo;


    public NowPlayingLayout(Context context) {
        super(context);
        initialize();
    }

    public NowPlayingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public NowPlayingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        setOrientation(VERTICAL);

        // Add list item layout
        mListItem = new LoadingRecyclerView(getContext());
        mListItem.setId(R.id.view_list_item);
        mListItem.addItemDecoration(new TopSpacingDecoration(15));
        addView(mListItem);

        // Init adapter
        mAdapter = new AppContentAdapter();
        mAdapter.setShowCurrentPlayingItem(true);
        // No row is marked as playing until a video is selected. With index -1 and at least one
        // row, playNextVideo starts the first row.
        mAdapter.setCurrentSelectedIndex(-1);
        mListItem.setAdapter(mAdapter);
        // Predictive item animations are turned off for this list, which is redrawn as a whole
        // through notifyDataSetChanged.
        mListItem.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });

        // Init list view
        initListVideoInstance();
        // loadData iterates mListVideo, so it has to follow initListVideoInstance.
        loadData();
    }

    /**
     * Init list video and register observable for them
     */
    private void initListVideoInstance() {
        // Playlist type 3 holds the now playing videos
        mNowPlayingList = DBHelper.getPlaylistByType(3);
        mListVideo = mNowPlayingList.getListVideo();
        mListVideo.load();
        mListVideo.addChangeListener((videos, orderedCollectionChangeSet) -> {
            // Only insertions and deletions trigger a rebuild; changes to an entry's fields leave
            // the rows as they are.
            if (orderedCollectionChangeSet.getDeletionRanges().length > 0
                    || orderedCollectionChangeSet.getInsertionRanges().length > 0) {
                loadData();
            }
        });
    }

    /**
     * Load data into list item, it only update UI only,
     * if need apply data to DB, use method {@link DBHelper}
     */
    public void loadData() {
        // The adapter is emptied and notified before the rows are rebuilt, and notified again once
        // all rows have been added.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        // Load data from database
        for (DBVideo video : mListVideo) {
            ListVideoContent content = new ListVideoContent(video)
                    .addMenuItem(new ListVideoContent.PopupMenuItem(R.id.menu_item_remove, R.string.text_remove, new ListVideoContent.OnMenuItemClickListener() {
                        @Override
                        public void onClick(VideoContent item) {
                            // Check down current selected index
                            if (mAdapter.getCurrentSelectedIndex() >= mAdapter.getItemCount()) {
                                mAdapter.setCurrentSelectedIndex(mAdapter.getItemCount() - 1);
                            }

                            // Move Selected item next, close it when is last position
                            if (mAdapter.getContent(mAdapter.getCurrentSelectedIndex()).equals(item)) {
                                if (!playNextVideo()) {
                                    // Close player
                                    ObservableRX.notify(R.id.observable_on_close_player, true);
                                }
                            }

                            // Remove video from now playing list
                            DBHelper.removeVideoFromNowPlaying(item.getVideoId());

                            // Observer on stop recorded
                            ObservableRX.notify(R.id.observable_on_stop_recorded, true);

                            // Show message
                            ObservableRX.notify(R.id.observable_show_toast, R.string.text_remove_video_successfully);
                        }
                    }));
            // A tap marks the row as current before playback is requested, so next and previous
            // work from the tapped row.
            content.setItemClickListener((callback) -> {
                // Set current selected position
                this.refreshCurrentPlayingIndex(callback);
                // Notify to play video
                ObservableRX.notify(R.id.observable_on_play_video, callback);
            });
            mAdapter.addContent(content);
        }
        // Clearing the recycled pool keeps row views built for the old list from being reused for
        // the new one.
        mListItem.getRecyclerView().getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Set current index of selected item
     */
    public void refreshCurrentPlayingIndex(VideoContent item) {
        int position = mAdapter.getItemPosition(item);
        // Negative positions are ignored, which leaves the current selection as it was.
        if (position >= 0) {
            mAdapter.setCurrentSelectedIndex(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set current index of selected item
     */
    public void refreshCurrentPlayingIndex(int selectedIndex) {
        if (selectedIndex >= 0) {
            mAdapter.setCurrentSelectedIndex(selectedIndex);
            mAdapter.notifyDataSetChanged();
        }
    }


    public void dismissPopupMenu() {
    }

    /**
     * Play next video, it will automatic get next position in the list
     */
    public boolean playNextVideo() {
        int position = mAdapter.getCurrentSelectedIndex();
        // With three rows, index 1 plays row 2 and returns true, while index 2 returns false,
        // which the remove action treats as the end of the queue.
        if (position < mAdapter.getItemCount() - 1) {
            ObservableRX.notify(R.id.observable_on_play_video, mAdapter.getContent(position + 1));
            return true;
        }
        return false;
    }

    /**
     * Play previous video in list
     */
    public void playPrevVideo() {
        int position = mAdapter.getCurrentSelectedIndex();
        // Nothing happens at the first row.
        if (position > 0) {
            ObservableRX.notify(R.id.observable_on_play_video, mAdapter.getContent(position - 1));
        }
    }

    public void resetRealmObject() {
        // Acts only when the playlist or the list is no longer valid, for example after their
        // Realm instance was closed.
        if (!mNowPlayingList.isValid() || !mListVideo.isValid()) {
            // Listeners on the stale list are removed before a fresh list and listener replace it.
            mListVideo.removeAllChangeListeners();
            initListVideoInstance();
            loadData();
        }
    }
}
