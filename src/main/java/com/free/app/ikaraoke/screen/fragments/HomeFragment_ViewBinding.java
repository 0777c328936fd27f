/*
 * Assigns HomeFragment's six view fields from the inflated root, each through a required lookup
 * checked against its type, and clears them in unbind. No click handlers are attached here;
 * HomeFragment sets the search box listener itself.
 */
package com.free.app.ikaraoke.screen.fragments;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.ui.app.ad.InternalAd;
import com.free.app.ikaraoke.ui.app.ad.NativeAdView;
import com.free.app.ikaraoke.ui.app.blockitems.BlockItemLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw with the field name in the
    // message.
    target.mViewSearchBox = Utils.findRequiredViewAsType(source, R.id.view_search_box, "field 'mViewSearchBox'", RelativeLayout.class);
    target.mViewBlockTopTracks = Utils.findRequiredViewAsType(source, R.id.view_block_top_tracks, "field 'mViewBlockTopTracks'", BlockItemLayout.class);
    target.mViewBlockRecorded = Utils.findRequiredViewAsType(source, R.id.view_block_recorded, "field 'mViewBlockRecorded'", BlockItemLayout.class);
    target.mViewNativeAd = Utils.findRequiredViewAsType(source, R.id.view_native_ad, "field 'mViewNativeAd'", NativeAdView.class);
    target.mViewInternalAd = Utils.findRequiredViewAsType(source, R.id.view_internal_ad_wrapper, "field 'mViewInternalAd'", InternalAd.class);
    target.mViewUpgradePremium = Utils.findRequiredViewAsType(source, R.id.view_upgrade_premium, "field 'mViewUpgradePremium'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSearchBox = null;
    target.mViewBlockTopTracks = null;
    target.mViewBlockRecorded = null;
    target.mViewNativeAd = null;
    target.mViewInternalAd = null;
    target.mViewUpgradePremium = null;
  }
}
