package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's native express view: like the banner, it never receives an ad here. */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
