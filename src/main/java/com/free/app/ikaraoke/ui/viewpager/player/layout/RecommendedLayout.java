/*
 * Lists videos related to the current video, fetched from YouTube one page at a time as the user
 * scrolls. init sets the video and can reset the paging state. loadData then requests the page for
 * mNextPageToken, appends its results and advances the token. Once a response carries no next
 * token, the null token stops further requests. Tapping a result stores it in the now-playing list
 * and notifies the player.
 */
package com.free.app.ikaraoke.ui.viewpager.player.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;
import cyrivik.loadingrecyclerview.adapter.ContentAdapter;
import cyrivik.loadingrecyclerview.decoration.TopSpacingDecoration;
import cyrivik.loadingrecyclerview.scroll.EndlessScrollListener;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.ListVideoContent;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.helper.youtube.YoutubeHelper;
import com.google.api.services.youtube.model.SearchResult;

public class RecommendedLayout extends LinearLayout {

    private LoadingRecyclerView mListItem;
    private ContentAdapter mAdapter;
    private VideoContent mVideoContent;

    /**
     * The initial value marks the first request, the only one that shows the loading indicator.
     */
    private String mNextPageToken = "";
    private boolean isAllowLoadMore = true;
    /**
     * Set as soon as a request is sent, whatever its result; init with clearUI resets it.
     */
    private boolean isLoaded = false;

    public RecommendedLayout(Context context) {
        super(context);
        initialize();
    }

    public RecommendedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public RecommendedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        setOrientation(VERTICAL);

        mListItem = new LoadingRecyclerView(getContext());
        mListItem.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mListItem.setId(R.id.view_list_item);
        mListItem.addItemDecoration(new TopSpacingDecoration(15));
        addView(mListItem);

        mAdapter = new ContentAdapter();
        mListItem.setAdapter(mAdapter);
        // Scrolling near the end of the list fetches the next page.
        mListItem.addOnScrollListener(new EndlessScrollListener(mListItem.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadData();
            }
        });
    }

    /**
     * Without clearUI only the video changes, so paging continues with the old token and the old
     * rows. Returns this so calls can be chained.
     */
    public RecommendedLayout init(VideoContent videoContent, final boolean clearUI) {
        this.mVideoContent = videoContent;
        if (clearUI) {
            mNextPageToken = "";
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            isAllowLoadMore = true;
            isLoaded = false;
        }
        return this;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void loadData() {
        // Skips the request after the last page, when no video is set, or when loading more is
        // switched off.
        if (mNextPageToken != null && isAllowLoadMore && mVideoContent != null) {
            isLoaded = true;
            if (mNextPageToken.equals("")) {
                mListItem.showIndicator();
            }
            YoutubeHelper.getRelatedVideo(mVideoContent.getVideoId(), mNextPageToken)
                    .addOnSuccessListener(searchListResponse -> {
                        // The response can arrive after the views are gone, and it is then
                        // ignored.
                        if (mListItem == null || mAdapter == null) return;

                        // Remove loading
                        mListItem.hideIndicator();

                        // A response whose next token equals the stored one repeats a page already
                        // added. If two scroll events both send token A and get B back, the first
                        // stores B and the second is dropped here.
                        if (mNextPageToken != null && mNextPageToken.equals(searchListResponse.getNextPageToken())) {
                            return;
                        }

                        for (SearchResult video : searchListResponse.getItems()) {
                            ListVideoContent listVideoContent = new ListVideoContent(
                                    video.getId().getVideoId(),
                                    video.getSnippet().getTitle(),
                                    video.getSnippet().getThumbnails().getMedium().getUrl(),
                                    "");
                            // A tap adds the video to the now-playing list in the database before
                            // the player is asked to play it.
                            listVideoContent.setItemClickListener(callback -> {
                                DBHelper.updateVideoToNowPlaying(callback);
                                ObservableRX.notify(R.id.observable_on_play_video_on_recommended, callback);
                            });

                            mAdapter.addContent(listVideoContent);
                        }

                        // The token advances only after the rows are added, and a null token ends
                        // paging.
                        mNextPageToken = searchListResponse.getNextPageToken();
                        mAdapter.notifyDataSetChanged();
                    })
                    .addOnFailureListener(e -> mListItem.hideIndicator());
        }
    }

    public void dismissPopupMenu() {
    }
}
