package com.crashlytics.android;

import android.util.Log;

/** Stand-in for Crashlytics (a crash-report service): exceptions go to the log. */
public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
