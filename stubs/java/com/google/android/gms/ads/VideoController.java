package com.google.android.gms.ads;

/** Stand-in for AdMob's video controller of a native ad. */
public final class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
