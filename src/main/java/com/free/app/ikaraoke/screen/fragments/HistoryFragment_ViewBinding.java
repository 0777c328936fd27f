/*
 * Connects HistoryFragment's annotated fields to views found in the inflated root and makes the
 * play-all button call onPlayAllButtonClick; unbind clears the fields and the listener. A layout
 * missing one of these ids, or holding a view of another class, fails during construction. The
 * object keeps the fragment only until unbind, which must be called at most once.
 */
package com.free.app.ikaraoke.screen.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.ui.app.ad.BannerAd;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Holds the play-all button so that unbind can remove its click listener even after the
   * fragment's field is nulled.
   */
  private View view2131230977;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mViewListItem = Utils.findRequiredViewAsType(source, R.id.view_list_item, "field 'mViewListItem'", LoadingRecyclerView.class);
    target.mViewPlaylistAvatarThumbnail = Utils.findRequiredViewAsType(source, R.id.view_playlist_avatar_thumbnail, "field 'mViewPlaylistAvatarThumbnail'", SimpleDraweeView.class);
    target.mViewPlaylistSubtitle = Utils.findRequiredViewAsType(source, R.id.view_playlist_subtitle, "field 'mViewPlaylistSubtitle'", TextView.class);
    // The same view is used for the field cast and the click listener, so both refer to one
    // button.
    view = Utils.findRequiredView(source, R.id.view_button_play_all, "field 'mViewButtonPlayAll' and method 'onPlayAllButtonClick'");
    target.mViewButtonPlayAll = Utils.castView(view, R.id.view_button_play_all, "field 'mViewButtonPlayAll'", FloatingActionButton.class);
    view2131230977 = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps replaces the
    // now-playing list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayAllButtonClick();
      }
    });
    target.mViewLayoutNoItem = Utils.findRequiredViewAsType(source, R.id.view_layout_no_item, "field 'mViewLayoutNoItem'", LinearLayout.class);
    target.mViewAdBanner = Utils.findRequiredViewAsType(source, R.id.view_ad_banner, "field 'mViewAdBanner'", BannerAd.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewListItem = null;
    target.mViewPlaylistAvatarThumbnail = null;
    target.mViewPlaylistSubtitle = null;
    target.mViewButtonPlayAll = null;
    target.mViewLayoutNoItem = null;
    target.mViewAdBanner = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous class.
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
  }
}
