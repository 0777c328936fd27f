package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/** Stand-in for AdMob's app-install ad view. */
public class NativeAppInstallAdView extends NativeAdView {
    private View mIconView;
    private MediaView mMediaView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public void setMediaView(MediaView view) {
        mMediaView = view;
    }
}
