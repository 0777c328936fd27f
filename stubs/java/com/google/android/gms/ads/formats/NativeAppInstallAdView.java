package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/** Stand-in for AdMob's app-install ad view. */
public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    /**
     * Ignores the view, which AdMob registers as the ad's icon asset.
     */
    public void setIconView(View view) {
    }

    public void setMediaView(MediaView view) {
    }
}
