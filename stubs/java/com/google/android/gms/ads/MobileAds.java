package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the AdMob SDK entry point (the ad service can't be reached here: no ad is served). */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
