package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's interstitial ad: it never loads, so it is never shown. */
public class InterstitialAd {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {
        AdRequest.fail(mAdListener);
    }

    public void show() {
    }
}
