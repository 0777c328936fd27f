/*
 * Wraps the Mobile Ads SDK in static calls that share one interstitial. init() must run before the
 * interstitial setters or showAd(), since those use mInterstitialAd directly. The banner and
 * native helpers only send a fresh default AdRequest to the view or loader passed in.
 */
package com.free.app.ikaraoke.helper.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

/**
 * Loads and shows the app's ads
 */
public class AdManager {
    private static InterstitialAd mInterstitialAd;
    private static double mShowRate;
    private static final Random mRandom = new Random();

    /**
     * @param showRate chance (0..1) that showAd() shows an interstitial
     */
    public static void init(Context context, String appId, double showRate) {
        mShowRate = showRate;
        // Only the first call initializes the SDK and creates the interstitial, with the first
        // context given; later calls just change the show rate.
        if (mInterstitialAd == null) {
            MobileAds.initialize(context, appId);
            mInterstitialAd = new InterstitialAd(context);
        }
    }

    public static void setInterstitialAdUnitId(String adUnitId) {
        mInterstitialAd.setAdUnitId(adUnitId);
    }

    public static void setAdEvent(AdListener listener) {
        mInterstitialAd.setAdListener(listener);
    }

    /**
     * Shows the loaded interstitial, else loads one; the ad listener is told how it went
     */
    public static void showAd() {
        // The random draw is made only when an ad is loaded; with a showRate of 0.3, about three
        // in ten such calls show it. A skipped draw or an unloaded ad leads to a new load request.
        if (mInterstitialAd.isLoaded() && mRandom.nextDouble() < mShowRate) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void loadAdRequest(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadNativeAdvanceAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
