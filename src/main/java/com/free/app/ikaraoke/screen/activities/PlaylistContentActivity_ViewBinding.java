/*
 * ButterKnife view binding for PlaylistContentActivity: finds each view by id, assigns it to the
 * activity's fields, connects the play-all button's click to onPlayAllButtonClick, and resolves
 * the list background color. unbind clears the fields and removes the click listener. It can be
 * called only once per binding.
 */
package com.free.app.ikaraoke.screen.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.free.app.ikaraoke.R;

public class PlaylistContentActivity_ViewBinding implements Unbinder {
  private PlaylistContentActivity target;

  /**
   * Keeps the play-all button separately, so unbind can still remove its click listener after the
   * target field has been cleared.
   */
  private View viewButtonPlayAll;

  public PlaylistContentActivity_ViewBinding(PlaylistContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaylistContentActivity_ViewBinding(final PlaylistContentActivity target, View source) {
    this.target = target;

    View view;
    target.mViewListItem = Utils.findRequiredViewAsType(source, R.id.view_list_item, "field 'mViewListItem'", LoadingRecyclerView.class);
    target.mViewToolbar = Utils.findRequiredViewAsType(source, R.id.view_toolbar, "field 'mViewToolbar'", Toolbar.class);
    // The same view is both the button field and the click target, so the error text names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.view_button_play_all, "field 'mViewButtonPlayAll' and method 'onPlayAllButtonClick'");
    target.mViewButtonPlayAll = Utils.castView(view, R.id.view_button_play_all, "field 'mViewButtonPlayAll'", FloatingActionButton.class);
    viewButtonPlayAll = view;
    // Clicks reach onPlayAllButtonClick through ButterKnife's debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayAllButtonClick();
      }
    });
    target.mViewPlaylistTitle = Utils.findRequiredViewAsType(source, R.id.view_playlist_title, "field 'mViewPlaylistTitle'", TextView.class);
    target.mViewPlaylistSubtitle = Utils.findRequiredViewAsType(source, R.id.view_playlist_subtitle, "field 'mViewPlaylistSubtitle'", TextView.class);
    target.mViewAppbarLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.view_appbar_layout_wrapper, "field 'mViewAppbarLayoutWrapper'", AppBarLayout.class);
    target.mViewPlaylistAvatarThumbnail = Utils.findRequiredViewAsType(source, R.id.view_playlist_avatar_thumbnail, "field 'mViewPlaylistAvatarThumbnail'", SimpleDraweeView.class);
    // The color is resolved once, at bind time, from the source view's context, so the field holds
    // a fixed value.
    target.mListContentBackgroundColor = ContextCompat.getColor(source.getContext(), R.color.color_main_background);
  }

  @Override
  public void unbind() {
    PlaylistContentActivity target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewListItem = null;
    target.mViewToolbar = null;
    target.mViewButtonPlayAll = null;
    target.mViewPlaylistTitle = null;
    target.mViewPlaylistSubtitle = null;
    target.mViewAppbarLayoutWrapper = null;
    target.mViewPlaylistAvatarThumbnail = null;

    // Removes the click listener so the button no longer calls into the activity after unbinding.
    viewButtonPlayAll.setOnClickListener(null);
    viewButtonPlayAll = null;
  }
}
