package com.google.android.gms.ads;

/** Stand-in for AdMob's video options of native ads (no ad is served here, so none applies). */
public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
