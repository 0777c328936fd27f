/*
 * Connects a SettingFragment to its inflated layout. The constructor finds each required view by
 * id in the source view, checks its type and stores it in the matching fragment field, and unbind
 * reverses this by setting those fields back to null.
 */
package com.free.app.ikaraoke.screen.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.ui.setting.BasicSetting;

import smkmobile.ratingview.RateAppView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.mViewRateApp = Utils.findRequiredViewAsType(source, R.id.view_rate_app, "field 'mViewRateApp'", RateAppView.class);
    target.mViewSupportFeedback = Utils.findRequiredViewAsType(source, R.id.view_support_feedback, "field 'mViewSupportFeedback'", BasicSetting.class);
    target.mViewSettingVersion = Utils.findRequiredViewAsType(source, R.id.view_setting_version, "field 'mViewSettingVersion'", BasicSetting.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind call fails here, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRateApp = null;
    target.mViewSupportFeedback = null;
    target.mViewSettingVersion = null;
  }
}
