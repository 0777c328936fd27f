package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/** Stand-in for AdMob's native ad (never served here). */
public abstract class NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract List<Image> getImages();

    /**
     * Here every call builds a new controller that never reports video content, unlike AdMob's,
     * which reflects whether the ad has video.
     */
    public VideoController getVideoController() {
        return new VideoController();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
