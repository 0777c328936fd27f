/*
 * Runs YouTube playback inside a WebView: the app's commands become JavaScript calls into the
 * loaded player page, and the page's callbacks come back through PlayerBridge and turn into
 * listener events. The page starts loading when the view is constructed; isPageReady stays false
 * until onReady, and a stream provider set earlier is held and run at that point. Playback state
 * lives on the Java side: isPaused tells a resume from a first play, and isPlayCounted limits the
 * top-track count to once per playVideo() call.
 */
package com.free.app.ikaraoke.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.free.app.ikaraoke.helper.LocalTopTrackHelper;

/**
 * The player: a WebView holding the app's YouTube IFrame-player page (assets/player.html).
 * The app drives the page with JavaScript; the page reports its events to {@link PlayerBridge}.
 */
public class AdvanceWebView extends WebView {
    public static final String PLAYER_PAGE = "file:///android_asset/player.html";
    public static final String BRIDGE_NAME = "AndroidPlayer";

    // YT.PlayerState values
    private static final int STATE_ENDED = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_BUFFERING = 3;

    private OnCommunicationWithPlayerListener mPlayerListener;
    private OnGetCurrentTimeListener mCurrentTimeListener;
    private VideoStreamProvider mVideoStreamProvider;
    private boolean isPageReady = false;
    private boolean isHD = false;
    private boolean isPaused = false;
    private boolean isPlayCounted = false;
    private String mVideoId;

    public AdvanceWebView(Context context) {
        super(context);
        initialize();
    }

    public AdvanceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initialize() {
        getSettings().setJavaScriptEnabled(true);
        // Lets the page start playback from a script call without a user tap inside the WebView.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Registered before loadUrl, so the page can reach the bridge under BRIDGE_NAME from its
        // first script.
        addJavascriptInterface(new PlayerBridge(), BRIDGE_NAME);
        loadUrl(PLAYER_PAGE);
    }

    private void runScript(String script) {
        evaluateJavascript(script, null);
    }

    /**
     * The provider runs once the player page is ready
     */
    public void setVideoStreamProvider(int type, VideoStreamProvider provider) {
        mVideoStreamProvider = provider;
        // Only the latest provider is kept; if the page is already ready it runs at once, and
        // otherwise onReady runs it.
        if (isPageReady) {
            provider.provide();
        }
    }

    public void playVideo(String videoId) {
        mVideoId = videoId;
        isPaused = false;
        // Resets the per-video flags, so the next PLAYING state counts as a fresh start and the
        // next positive duration is counted once for this id.
        isPlayCounted = false;
        // The id and quality go into the script inside single quotes. Example: id abc with HD off
        // gives playVideo('abc', 'default');
        runScript("playVideo('" + videoId + "', '" + quality() + "');");
    }

    public void pauseVideo() {
        runScript("pauseVideo();");
    }

    public void resumeVideo() {
        runScript("resumeVideo();");
    }

    public void stopVideo() {
        runScript("stopVideo();");
    }

    public void seekPlayer(int milliseconds) {
        // Converts to seconds by floating-point division. Example: 90500 ms gives seekTo(90.5);
        runScript("seekTo(" + milliseconds / 1000.0 + ");");
    }

    /**
     * Asks the page for the duration; it answers through {@link PlayerBridge#onDuration}
     */
    public void getDuration() {
        runScript("sendDuration();");
    }

    public boolean isHD() {
        return isHD;
    }

    public void setHD(boolean hd) {
        isHD = hd;
        // The quality is sent to the page at once, even when no video is playing; playVideo also
        // passes the current quality.
        runScript("setQuality('" + quality() + "');");
    }

    public void toggleHD() {
        setHD(!isHD);
    }

    private String quality() {
        // hd720 and default are quality names understood by the YouTube player.
        return isHD ? "hd720" : "default";
    }

    public void reCalibrateScreen() {
        runScript("resize();");
    }

    public void setOnCommunicationWithPlayerListener(OnCommunicationWithPlayerListener listener) {
        mPlayerListener = listener;
    }

    public void setGetCurrentTimeListener(OnGetCurrentTimeListener listener) {
        mCurrentTimeListener = listener;
    }

    /**
     * Called by the player page (on its own thread); each event is handed on on the main thread
     */
    public class PlayerBridge {
        @JavascriptInterface
        public void onReady() {
            post(() -> {
                // Setting the flag inside the post puts it on the same thread as
                // setVideoStreamProvider, so a provider set before readiness runs here and one set
                // afterwards runs there.
                isPageReady = true;
                if (mVideoStreamProvider != null) {
                    mVideoStreamProvider.provide();
                }
            });
        }

        @JavascriptInterface
        public void onStateChange(int state) {
            post(() -> {
                // With no listener the event is dropped entirely, so isPaused is not updated
                // either.
                if (mPlayerListener == null) return;
                // Other states the page may send, such as -1 for unstarted or 5 for cued, reach
                // the default branch and are ignored.
                switch (state) {
                    case STATE_PLAYING:
                        // Example: PAUSED then PLAYING gives onVideoResume; the first PLAYING
                        // after playVideo, or PLAYING after BUFFERING with no pause between, gives
                        // onVideoPlaying.
                        if (isPaused) {
                            mPlayerListener.onVideoResume();
                        } else {
                            mPlayerListener.onVideoPlaying();
                        }
                        isPaused = false;
                        break;
                    case STATE_PAUSED:
                        isPaused = true;
                        mPlayerListener.onVideoPause();
                        break;
                    case STATE_BUFFERING:
                        mPlayerListener.onVideoLoading();
                        break;
                    case STATE_ENDED:
                        mPlayerListener.onVideoEnded();
                        break;
                    default:
                }
            });
        }

        @JavascriptInterface
        public void onDuration(double seconds) {
            post(() -> {
                // Seconds become whole milliseconds by truncation: 215.4 gives 215400.
                int duration = (int) (seconds * 1000);
                if (mPlayerListener != null) {
                    mPlayerListener.onGetDuration(duration);
                }
                // Counted once per playVideo(), and only when a positive duration arrives; a 0
                // from a video that has not loaded yet leaves the count for a later answer.
                if (!isPlayCounted && mVideoId != null && duration > 0) {
                    isPlayCounted = true;
                    LocalTopTrackHelper.increaseTopTrackCount(mVideoId, duration);
                }
            });
        }

        @JavascriptInterface
        public void onCurrentTime(double seconds) {
            post(() -> {
                if (mCurrentTimeListener != null) {
                    // Seconds are truncated to milliseconds and boxed into the Long the listener
                    // takes.
                    mCurrentTimeListener.onGetCurrentTime((long) (seconds * 1000));
                }
            });
        }
    }

    public interface VideoStreamProvider {
        void provide();
    }

    public interface OnCommunicationWithPlayerListener {
        void onVideoPlaying();

        void onVideoEnded();

        void onVideoLoading();

        void onVideoPause();

        void onVideoResume();

        void onGetDuration(int duration);
    }

    public interface OnGetCurrentTimeListener {
        void onGetCurrentTime(Long time);
    }
}
