/*
 * Builds the settings screen from R.layout.fragment_setting, whose three rows are injected into
 * the annotated fields before initialViewComponent runs. Both the rate row and the support row
 * send the user to the store page of this app's own package. The version row shows the installed
 * versionName and hides itself when that value cannot be read.
 */
package com.free.app.ikaraoke.screen.fragments;

import android.content.pm.PackageManager;
import android.view.View;

import butterknife.BindView;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.ui.setting.BasicSetting;

import smkmobile.ratingview.RateAppView;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.view_rate_app)
    protected RateAppView mViewRateApp;
    @BindView(R.id.view_support_feedback)
    protected BasicSetting mViewSupportFeedback;
    @BindView(R.id.view_setting_version)
    protected BasicSetting mViewSettingVersion;

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_setting;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_settings_white_24dp;
    }

    @Override
    public int getTitle() {
        return R.string.text_fragment_name_setting;
    }

    @Override
    protected void initialViewComponent() {
        // getContext() is called inside the lambda, so it is read when the click happens rather
        // than when the listener is set.
        mViewRateApp.setLayoutClickListener(() -> Common.showStoreView(getContext(), getContext().getPackageName()));
        mViewSupportFeedback.setOnClickListener((v) -> Common.showStoreView(getContext(), getContext().getPackageName()));
        // Without a context there is no package to look up, so the version row is hidden rather
        // than left with an empty summary.
        if(getContext() != null) {
            try {
                String versionName = getContext().getPackageManager()
                        .getPackageInfo(getContext().getPackageName(), 0).versionName;
                mViewSettingVersion.setSummary(versionName);
            } catch (PackageManager.NameNotFoundException e) {
                mViewSettingVersion.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            mViewSettingVersion.setVisibility(View.GONE);
        }
    }
}
