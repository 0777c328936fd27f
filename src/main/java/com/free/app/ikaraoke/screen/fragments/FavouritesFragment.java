/*
 * Shows the favourites playlist (playlist type 1 from DBHelper) as a list, with a cover image, a
 * song count, a banner ad and a play-all button. initialVariable fetches the playlist and
 * registers a change listener that calls load again. initialize calls load once after the views
 * are set up, so the list is rebuilt on each later change to the playlist. Play all copies the
 * adapter's items into the now-playing list and announces the first item through ObservableRX.
 * onDestroyView removes the listener.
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

public class FavouritesFragment extends BaseFragment {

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
     * load, the play-all handler and onDestroyView all read this playlist, and its change listener
     * triggers every reload after the first.
     */
    private DBPlaylist mFavouritesPlaylist;

    @Override
    protected void initialize() {
        super.initialize();
        // load runs after super.initialize, so the adapter and playlist already exist and the
        // adapter is already attached to the list view.
        load();
    }

    @Override
    protected void initialVariable() {
        mContentAdapter = new ContentAdapter();
        mFavouritesPlaylist = DBHelper.getPlaylistByType(1);
        mFavouritesPlaylist.addChangeListener(playlist -> load());
    }

    @Override
    protected void initialViewComponent() {
        mViewListItem.setAdapter(mContentAdapter);
        mContentAdapter.setShowNoItemLayout(true);
        mContentAdapter.setNoItemLayoutId(R.layout.layout_item_no_video);
    }

    private void load() {
        // The change listener can fire while the fragment has no host. Returning here avoids
        // getString and view access in that state.
        if (!isAdded()) {
            return;
        }
        // The adapter is rebuilt from scratch each time, so repeated change events never duplicate
        // rows.
        mContentAdapter.clear();
        for (DBVideo video : mFavouritesPlaylist.getListVideo()) {
            mContentAdapter.addContent(new ListVideoContent(video));
        }
        if (mFavouritesPlaylist.getListVideo().size() > 0) {
            mViewLayoutNoItem.setVisibility(View.GONE);
            // The first video's image becomes the playlist cover. For example, with three songs
            // the cover comes from index 0 and the subtitle shows the count 3.
            mViewPlaylistAvatarThumbnail.setImageURI(mFavouritesPlaylist.getListVideo().get(0).getImageURI());
            mViewAdBanner.loadAd();
        } else {
            mViewLayoutNoItem.setVisibility(View.VISIBLE);
        }
        updatePlayAllButtonState();
        mViewPlaylistSubtitle.setText(getString(R.string.text_number_songs, mFavouritesPlaylist.getListVideo().size()));
        mContentAdapter.notifyDataSetChanged();
    }

    private void updatePlayAllButtonState() {
        if (mFavouritesPlaylist.getListVideo().size() > 0) {
            mViewButtonPlayAll.show();
        } else {
            mViewButtonPlayAll.hide();
        }
    }

    @OnClick({R.id.view_button_play_all})
    protected void onPlayAllButtonClick() {
        // An empty playlist makes the click do nothing. Otherwise playback starts at adapter
        // position 0, which is the playlist's first video because load adds the videos in playlist
        // order.
        if (mFavouritesPlaylist.getListVideo().size() > 0) {
            DBHelper.replaceNowPlayingList(mContentAdapter.getListContent());
            ObservableRX.notify(R.id.observable_on_play_video, mContentAdapter.getContent(0));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the listener could call load against a view that no longer exists.
        mFavouritesPlaylist.removeAllChangeListeners();
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_favorite_pinky_red_24dp;
    }

    @Override
    public int getTitle() {
        return R.string.text_fragment_name_favourites;
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_favourites;
    }
}
