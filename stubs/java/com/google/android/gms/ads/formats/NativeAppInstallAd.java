package com.google.android.gms.ads.formats;

/** Stand-in for AdMob's app-install native ad. */
public abstract class NativeAppInstallAd extends NativeAd {
    public abstract Image getIcon();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
