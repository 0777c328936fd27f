package com.google.android.gms.ads.formats;

/** Stand-in for AdMob's content native ad. */
public abstract class NativeContentAd extends NativeAd {
    public abstract Image getLogo();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
