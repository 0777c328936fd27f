/*
 * Builds the home screen from a search box, a native ad and two blocks that load themselves. The
 * top-tracks block asynchronously fetches four top tracks of the week and shows them in an
 * auto-fit grid. The recorded block shows at most three recorded files from the database and
 * offers See all only when there are more. Change listeners registered in initialVariable reload
 * the recorded block when recordings change and refresh the top-tracks block when favourites
 * change. onDestroyView removes both listeners.
 */
package com.free.app.ikaraoke.screen.fragments;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import cyrivik.loadingrecyclerview.decoration.GridSpacingDecoration;
import cyrivik.loadingrecyclerview.decoration.TopSpacingDecoration;
import cyrivik.loadingrecyclerview.layoutmanager.GridAutoFitLayoutManager;

import butterknife.BindView;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.GridVideoContent;
import com.free.app.ikaraoke.content.RecordedContent;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.BundleBuilder;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.LocalTopTrackHelper;
import com.free.app.ikaraoke.helper.ads.AdManager;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.DBVideo;
import com.free.app.ikaraoke.helper.database.model.RecordedFile;
import com.free.app.ikaraoke.screen.activities.LocalTopTracksActivity;
import com.free.app.ikaraoke.screen.activities.RecordedActivity;
import com.free.app.ikaraoke.screen.activities.SearchActivity;
import com.free.app.ikaraoke.ui.app.ad.InternalAd;
import com.free.app.ikaraoke.ui.app.ad.NativeAdView;
import com.free.app.ikaraoke.ui.app.blockitems.BlockItemLayout;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.view_search_box)
    protected RelativeLayout mViewSearchBox;

    @BindView(R.id.view_block_top_tracks)
    protected BlockItemLayout mViewBlockTopTracks;

    @BindView(R.id.view_block_recorded)
    protected BlockItemLayout mViewBlockRecorded;

    @BindView(R.id.view_native_ad)
    protected NativeAdView mViewNativeAd;

    @BindView(R.id.view_internal_ad_wrapper)
    protected InternalAd mViewInternalAd;

    @BindView(R.id.view_upgrade_premium)
    protected ConstraintLayout mViewUpgradePremium;

    /**
     * These are live results; the recorded block's load listener reads their size and first
     * entries directly each time it runs.
     */
    private RealmResults<RecordedFile> mListRecordedFiles;
    private RealmList<DBVideo> mListFavouritesVideo;

    @Override
    protected void initialVariable() {
        super.initialVariable();
        mListRecordedFiles = DBHelper.getListRecordedFile();
        // load makes the Realm query finish before returning, so the size is valid when the
        // recorded block first loads.
        mListRecordedFiles.load();
        // The listener can use mViewBlockRecorded because binding happens in onCreateView, before
        // initialize calls initialVariable.
        mListRecordedFiles.addChangeListener(results -> mViewBlockRecorded.load());
        // Playlist type 1 is also the playlist FavouritesFragment shows. Its video list is watched
        // here so that the top-tracks block is refreshed when favourites change.
        mListFavouritesVideo = DBHelper.getPlaylistByType(1).getListVideo();
        mListFavouritesVideo.addChangeListener(videos -> mViewBlockTopTracks.refresh());
    }

    @Override
    protected void initialViewComponent() {
        // Configures the grid block with spacing converted from 3dp and 8dp to pixels. Its load
        // listener requests four tracks of the week; on success it appends them, and on failure it
        // stops the loading state and prints the stack trace.
        mViewBlockTopTracks.setDivider(new GridSpacingDecoration(getContext(),
                (int) Common.convertDipToPixel(getContext(), 3),
                (int) Common.convertDipToPixel(getContext(), 8)))
                .setLayoutManager(new GridAutoFitLayoutManager(getContext(), 2).setColumnWidthOffset(20))
                .setBlockTitle(getString(R.string.text_top_tracks), R.drawable.ic_queue_music_pinky_red_24dp)
                .setNestedScrolling(false)
                .setLoadListener((view, adapter) -> LocalTopTrackHelper.getTopTrackOfWeek(4).done((DoneCallback<List<VideoContent>>) list -> {
                    view.finishLoading();
                    // New items go after the existing ones. For example, with 0 items and 4
                    // results, notifyItemRangeInserted(0, 4) announces rows 0 to 3.
                    int iStart = adapter.getItemCount();
                    for (VideoContent content : list) {
                        adapter.addContent(new GridVideoContent(content));
                    }
                    adapter.notifyItemRangeInserted(iStart, list.size());
                }).fail((FailCallback<Exception>) e -> {
                    view.finishLoading();
                    e.printStackTrace();
                }))
                .setOnSeeAllClickListener(view -> startActivity(new Intent(getContext(), LocalTopTracksActivity.class).putExtra("args", new BundleBuilder().put("playlistTile", getString(R.string.text_top_tracks)).build())))
                .load();

        mViewBlockRecorded.setLayoutManager(new LinearLayoutManager(getContext()))
                .setDivider(new TopSpacingDecoration((int) Common.convertDipToPixel(getContext(), 10)))
                .setBlockTitle(getString(R.string.text_fragment_name_recorded), R.drawable.ic_mic_pinky_red_24dp)
                .setNestedScrolling(false)
                .setOnSeeAllClickListener(view -> startActivity(new Intent(getContext(), RecordedActivity.class)))
                .setSeeAllVisible(false)
                .setLoadListener((view, adapter) -> {
                    // The adapter is cleared first because the recordings change listener calls
                    // this same load again, and appending would duplicate rows.
                    adapter.clear();
                    view.finishLoading();
                    // Caps the preview at three rows. With 5 recordings, items 0 to 2 are shown
                    // and See all becomes visible; with 2, both are shown and See all stays
                    // hidden.
                    int itemCount = mListRecordedFiles.size() > 3 ? 3 : mListRecordedFiles.size();
                    for (int i = 0; i < itemCount; i++) {
                        adapter.addContent(new RecordedContent(mListRecordedFiles.get(i)));
                    }
                    adapter.notifyDataSetChanged();
                    mViewBlockRecorded.setSeeAllVisible(mListRecordedFiles.size() > 3);
                })
                .load();

        mViewSearchBox.setOnClickListener(view ->
                getContext().startActivity(new Intent(getContext(), SearchActivity.class)));

        // Requests a native ad only when the ad view reports that none is loaded.
        if(!mViewNativeAd.isAdLoaded()){
            AdManager.loadNativeAdvanceAd(mViewNativeAd.getNativeAd());
        }

        // The upgrade panel is hidden each time the view is set up.
        mViewUpgradePremium.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both listeners use bound block views, so they are removed when the view is destroyed.
        mListRecordedFiles.removeAllChangeListeners();
        mListFavouritesVideo.removeAllChangeListeners();
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_home_white_24dp;
    }

    @Override
    public int getTitle() {
        return R.string.text_fragment_name_home;
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_discover;
    }
}
