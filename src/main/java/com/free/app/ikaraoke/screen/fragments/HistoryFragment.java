/*
 * Lists the history playlist (playlist type 0) newest first by sorting on LatestListen in
 * descending order, with a cover, a song count, a banner ad and a play-all button. The sorted
 * RealmResults carry a change listener that calls load again, so any change to those results
 * rebuilds the list. Each row gets a Remove menu item that deletes the video from recents and
 * shows a toast. Play all copies the sorted rows into the now-playing list and announces the first
 * one.
 */
package com.free.app.ikaraoke.screen.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;
import cyrivik.loadingrecyclerview.adapter.ContentAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.ListVideoContent;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.DBPlaylist;
import com.free.app.ikaraoke.helper.database.model.DBVideo;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.ui.app.ad.BannerAd;

import io.realm.RealmResults;
import io.realm.Sort;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.view_list_item)
    protected LoadingRecyclerView mViewListItem;

    @BindView(R.id.view_playlist_avatar_thumbnail)
    protected SimpleDraweeView mViewPlaylistAvatarThumbnail;

    @BindView(R.id.view_playlist_subtitle)
    protected TextView mViewPlaylistSubtitle;

    @BindView(R.id.view_button_play_all)
    protected FloatingActionButton mViewButtonPlayAll;

    @BindView(R.id.view_layout_no_item)
    protected LinearLayout mViewLayoutNoItem;

    @BindView(R.id.view_ad_banner)
    protected BannerAd mViewAdBanner;

    protected ContentAdapter mContentAdapter;

    /**
     * This is a sorted view over the playlist's videos. load, the play-all check and the button
     * state all read it, so it decides both row order and emptiness.
     */
    private RealmResults<DBVideo> mListHistoryVideo;
    private DBPlaylist mHistoryPlaylist;

    @Override
    protected void initialize() {
        super.initialize();
        load();
    }

    @Override
    protected void initialVariable() {
        mContentAdapter = new ContentAdapter();
        mHistoryPlaylist = DBHelper.getPlaylistByType(0);
        // The descending sort puts the most recently heard video at index 0. load uses it for the
        // cover, and play all starts from it.
        mListHistoryVideo = mHistoryPlaylist.getListVideo().sort("LatestListen", Sort.DESCENDING);
        mListHistoryVideo.addChangeListener(results -> load());
    }

    @Override
    protected void initialViewComponent() {
        mViewListItem.setAdapter(mContentAdapter);
        mContentAdapter.setShowNoItemLayout(true);
        mContentAdapter.setNoItemLayoutId(R.layout.layout_item_no_video);
    }

    private void load() {
        // Skips reloads that the change listener fires while the fragment has no host.
        if (!isAdded()) {
            return;
        }

        mContentAdapter.clear();
        for (DBVideo video : mListHistoryVideo) {
            // The remove callback only updates the database and shows a toast; it does not touch
            // the adapter. The row disappears only when the removal changes the results observed
            // by the change listener, which then calls load.
            ListVideoContent content = new ListVideoContent(video).addMenuItem(new ListVideoContent.PopupMenuItem(R.id.menu_item_remove, R.string.text_remove, removedContent -> {
                DBHelper.removeVideoFromRecent(removedContent.getVideoId());
                ObservableRX.notify(R.id.observable_show_toast, R.string.text_remove_video_successfully);
            }));
            mContentAdapter.addContent(content);
        }
        if (mListHistoryVideo.size() > 0) {
            mViewLayoutNoItem.setVisibility(View.GONE);
            mViewPlaylistAvatarThumbnail.setImageURI(mListHistoryVideo.get(0).getImageURI());
            mViewAdBanner.loadAd();
        } else {
            mViewLayoutNoItem.setVisibility(View.VISIBLE);
        }
        updatePlayAllButtonState();
        // The count is taken from the unsorted playlist list. Sorting does not change which videos
        // are included, so it equals mListHistoryVideo.size().
        mViewPlaylistSubtitle.setText(getString(R.string.text_number_songs, mHistoryPlaylist.getListVideo().size()));
        mContentAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.view_button_play_all})
    protected void onPlayAllButtonClick() {
        // Checks the sorted results rather than the adapter. The two agree because load fills the
        // adapter from exactly these results.
        if (mListHistoryVideo.size() > 0) {
            DBHelper.replaceNowPlayingList(mContentAdapter.getListContent());
            ObservableRX.notify(R.id.observable_on_play_video, mContentAdapter.getContent(0));
        }
    }

    private void updatePlayAllButtonState() {
        if (mListHistoryVideo.size() > 0) {
            mViewButtonPlayAll.show();
        } else {
            mViewButtonPlayAll.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener was added to the sorted results, not to the playlist, so it must be removed
        // from the results.
        mListHistoryVideo.removeAllChangeListeners();
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_history_pinky_red_24dp;
    }

    @Override
    public int getTitle() {
        return R.string.text_fragment_name_history;
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_history;
    }
}
