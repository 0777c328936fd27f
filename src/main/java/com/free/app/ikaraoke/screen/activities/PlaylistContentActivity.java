/*
 * Base screen for a playlist: binds the collapsing header, list and play-all button, reads the
 * title and id from the "args" bundle of the launching intent, and calls load() to fill the list.
 * initialize runs the setup steps in a fixed order, with load() last, so subclasses can add items
 * once the adapter and views exist. Scrolling the header fades the list background and shows or
 * hides the play-all button. Play all replaces the now-playing list with the adapter's contents
 * and plays the first item.
 */
package com.free.app.ikaraoke.screen.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;
import cyrivik.loadingrecyclerview.adapter.ContentAdapter;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;

public class PlaylistContentActivity extends AppCompatActivity {

    @BindView(R.id.view_appbar_layout_wrapper)
    protected AppBarLayout mViewAppbarLayoutWrapper;

    @BindView(R.id.view_list_item)
    protected LoadingRecyclerView mViewListItem;

    @BindView(R.id.view_toolbar)
    protected Toolbar mViewToolbar;

    @BindView(R.id.view_button_play_all)
    protected FloatingActionButton mViewButtonPlayAll;

    @BindView(R.id.view_playlist_title)
    protected TextView mViewPlaylistTitle;

    @BindView(R.id.view_playlist_subtitle)
    protected TextView mViewPlaylistSubtitle;

    @BindView(R.id.view_playlist_avatar_thumbnail)
    protected SimpleDraweeView mViewPlaylistAvatarThumbnail;

    @BindColor(R.color.color_main_background)
    protected int mListContentBackgroundColor;

    /**
     * These keys must match the keys used by whatever builds the args bundle; the title is read
     * with the exact value shown.
     */
    public static final String KEY_PLAYLIST_TITLE = "playlistTile";
    public static final String KEY_PLAYLIST_ID = "playlistId";
    public static final String KEY_ARGS = "args";

    /**
     * Both stay null when the intent has no args bundle, and become empty strings when the bundle
     * exists but lacks the key.
     */
    protected String mPlaylistTitle;
    protected String mPlaylistId;

    protected ContentAdapter mContentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.initialHelper(getApplicationContext());
        setContentView(R.layout.activity_playlist_content);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, so every override of initialize can use the bound views.
        initialize();
    }

    /**
     * Subclasses override the steps. LocalTopTracksActivity hides the play-all button before
     * calling this.
     */
    protected void initialize() {
        initialVariable();
        initialViewComponent();
        // Called last, so load() sees a ready adapter and views.
        load();
    }

    protected void initialVariable() {
        mContentAdapter = new ContentAdapter();
        final Intent intent = getIntent();
        final Bundle args = intent.getBundleExtra(KEY_ARGS);
        if(args != null) {
            mPlaylistTitle = args.getString(KEY_PLAYLIST_TITLE, "");
            mPlaylistId = args.getString(KEY_PLAYLIST_ID, "");
        }
    }

    protected void initialViewComponent() {
        final PlaylistContentActivity activity = this;
        mViewToolbar.setNavigationOnClickListener((View v)-> activity.finish());
        mViewListItem.setIndicatorIcon("BallTrianglePathIndicator");
        mViewListItem.setIndicatorColor(ContextCompat.getColor(this, R.color.colorAccent));
        mViewListItem.setAdapter(mContentAdapter);
        // 20 dp of top padding with clipToPadding off lets items scroll through the padding
        // instead of being clipped.
        mViewListItem.getRecyclerView().setPadding(0, (int) Common.convertDipToPixel(this, 20), 0, 0);
        mViewListItem.getRecyclerView().setClipToPadding(false);
        mViewPlaylistTitle.setText(mPlaylistTitle);
        mViewAppbarLayoutWrapper.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int offset = Math.abs(verticalOffset);
            // The button hides once the header has scrolled past a third of its range, and comes
            // back only if the list has items. With a range of 300, an offset of 100 keeps it
            // shown and 101 hides it.
            if(offset > totalScrollRange / 3) {
                activity.mViewButtonPlayAll.hide();
            } else if(activity.mContentAdapter.getItemCount() > 0) {
                activity.mViewButtonPlayAll.show();
            }
            // Alpha falls linearly from 255 at rest to 0 when fully collapsed, using integer math
            // with the multiplication first. With a range of 300 and an offset of 100, the alpha
            // is 255*200/300 = 170.
            int color = Color.argb(255 * (totalScrollRange - offset) / totalScrollRange, Color.red(activity.mListContentBackgroundColor), Color.green(activity.mListContentBackgroundColor), Color.blue(activity.mListContentBackgroundColor));
            activity.mViewListItem.setBackgroundColor(color);
        });
    }

    protected void setSongsNumber(int number) {
        // The subtitle is the formatted song-count string with the number filled in.
        mViewPlaylistSubtitle.setText(getString(R.string.text_number_songs, number));
    }

    @OnClick(R.id.view_button_play_all)
    protected void onPlayAllButtonClick() {
        // With an empty list this does nothing. Otherwise the whole list becomes the now-playing
        // queue and the first item is played.
        if(mContentAdapter.getItemCount() > 0) {
            DBHelper.replaceNowPlayingList(mContentAdapter.getListContent());
            ObservableRX.notify(R.id.observable_on_play_video, mContentAdapter.getContent(0));
        }
    }

    /**
     * Does nothing here; subclasses fill mContentAdapter.
     */
    protected void load() {
    }
}
