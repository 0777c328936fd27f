package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/** Stand-in for AdMob's content ad view. */
public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context) {
        super(context);
    }

    /**
     * Ignores the view, which AdMob registers as the ad's logo asset.
     */
    public void setLogoView(View view) {
    }
}
