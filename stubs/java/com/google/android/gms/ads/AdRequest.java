package com.google.android.gms.ads;

/** Stand-in for an AdMob ad request. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** No ad is served here: every load reports a failure to its listener on the main looper. */
    static void fail(final AdListener listener) {
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper())
                    .post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }
}
