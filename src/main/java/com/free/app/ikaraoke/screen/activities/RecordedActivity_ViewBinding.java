/*
 * Connects RecordedActivity's four view fields to views found by id in a source view, by default
 * the window's decor view, and nulls them again on unbind. Each lookup is required, so a missing
 * id or a view of the wrong type fails when the binding is built rather than leaving a null field
 * for the activity to hit later.
 */
package com.free.app.ikaraoke.screen.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.free.app.ikaraoke.R;

public class RecordedActivity_ViewBinding implements Unbinder {
  private RecordedActivity target;

  public RecordedActivity_ViewBinding(RecordedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordedActivity_ViewBinding(RecordedActivity target, View source) {
    this.target = target;

    target.mViewListItem = Utils.findRequiredViewAsType(source, R.id.view_list_item, "field 'mViewListItem'", LoadingRecyclerView.class);
    target.mViewToolbar = Utils.findRequiredViewAsType(source, R.id.view_toolbar, "field 'mViewToolbar'", Toolbar.class);
    target.mViewPlaylistSubtitle = Utils.findRequiredViewAsType(source, R.id.view_playlist_subtitle, "field 'mViewPlaylistSubtitle'", TextView.class);
    target.mViewPlaylistAvatarThumbnail = Utils.findRequiredViewAsType(source, R.id.view_playlist_avatar_thumbnail, "field 'mViewPlaylistAvatarThumbnail'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    RecordedActivity target = this.target;
    // unbind may run only once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewListItem = null;
    target.mViewToolbar = null;
    target.mViewPlaylistSubtitle = null;
    target.mViewPlaylistAvatarThumbnail = null;
  }
}
