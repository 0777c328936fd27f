/*
 * Shows the recorded files stored in the database as a list, with a song-count subtitle and the
 * first recording's video thumbnail as the header image. onCreate binds the views, then
 * initialVariable fetches the live Realm results and builds the adapter, initViewComponent
 * attaches that adapter to the list, and load fills it. A change listener on the results calls
 * load again, so the list is rebuilt whenever the stored recordings change, until onDestroy
 * removes the listener.
 */
package com.free.app.ikaraoke.screen.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;
import cyrivik.loadingrecyclerview.adapter.ContentAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.RecordedContent;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.RecordedFile;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class RecordedActivity extends AppCompatActivity {
    @BindView(R.id.view_list_item)
    protected LoadingRecyclerView mViewListItem;

    @BindView(R.id.view_toolbar)
    protected Toolbar mViewToolbar;

    @BindView(R.id.view_playlist_subtitle)
    protected TextView mViewPlaylistSubtitle;

    @BindView(R.id.view_playlist_avatar_thumbnail)
    protected SimpleDraweeView mViewPlaylistAvatarThumbnail;

    private RealmResults<RecordedFile> mListRecodedFiles;
    protected ContentAdapter mContentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.initialHelper(getApplicationContext());

        setContentView(R.layout.activity_recorded);
        ButterKnife.bind(this);

        // The order matters: initViewComponent needs the mContentAdapter that initialVariable
        // creates, and load needs both the results and the bound views.
        initialVariable();
        initViewComponent();
        load();
    }

    protected void initialVariable() {
        mListRecodedFiles = DBHelper.getListRecordedFile();

        // Add changeListener to realm object
        RealmChangeListener<RealmResults<RecordedFile>> realmChangeListener = results -> load();
        // Each change to the stored recordings reruns load, which rebuilds the whole list rather
        // than patching the changed item.
        mListRecodedFiles.addChangeListener(realmChangeListener);

        mContentAdapter = new ContentAdapter();
        // With no recordings, the adapter shows the no-video layout instead of an empty list.
        mContentAdapter.setShowNoItemLayout(true);
        mContentAdapter.setNoItemLayoutId(R.layout.layout_item_no_video);
    }

    protected void initViewComponent() {
        mViewToolbar.setNavigationOnClickListener(view -> finish());
        mViewListItem.setIndicatorIcon("BallTrianglePathIndicator");
        mViewListItem.setIndicatorColor(ContextCompat.getColor(this, R.color.colorAccent));
        mViewListItem.setAdapter(mContentAdapter);
        // A 20dp top padding with clipping turned off starts the first item 20dp down while
        // letting items scroll through the padded area.
        mViewListItem.getRecyclerView().setPadding(0, (int) Common.convertDipToPixel(this, 20), 0, 0);
        mViewListItem.getRecyclerView().setClipToPadding(false);

    }

    protected void load() {
        // Clearing first means a repeat call from the change listener replaces the items instead
        // of duplicating them.
        mContentAdapter.clear();
        for (int i = 0; i < mListRecodedFiles.size(); i++)
            mContentAdapter.addContent(new RecordedContent(mListRecodedFiles.get(i)));

        // The guard skips the header image on an empty list, where getContent(0) has no item; the
        // thumbnail then keeps whatever image it had before.
        if (mListRecodedFiles.size() > 0) {
            mViewPlaylistAvatarThumbnail.setImageURI(((RecordedContent) mContentAdapter.getContent(0)).getVideoThumbnailURI());
        }

        setSongsNumber(mListRecodedFiles.size());
        mContentAdapter.notifyDataSetChanged();
    }

    protected void setSongsNumber(int s) {
        mViewPlaylistSubtitle.setText(getString(R.string.text_number_songs, s));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the listener would keep calling load against the views of a destroyed
        // activity.
        mListRecodedFiles.removeAllChangeListeners();
    }
}
