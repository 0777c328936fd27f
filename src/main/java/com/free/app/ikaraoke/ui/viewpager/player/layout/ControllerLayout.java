/*
 * Drives the player's control strip. It shows playback progress on a waveform seek bar, turns user
 * seeks and button taps into calls on the web-view player and the now-playing list, and runs voice
 * recording for the current video. initController must be called first, because the seek, play,
 * previous and next paths use the web view and the list without null checks. setVideoContent must
 * be called before a recording is stopped, since stopping stores the file path under that video's
 * id. Recording also stops when another component sends the stop-recorded notification, or when
 * the view leaves the window.
 */
package com.free.app.ikaraoke.ui.viewpager.player.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.Constants;
import com.free.app.ikaraoke.helper.PermissionHelper;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.helper.record.RecordingHelper;
import com.free.app.ikaraoke.ui.webview.AdvanceWebView;

import java.io.IOException;

import rm.com.audiowave.AudioWaveView;

public class ControllerLayout extends LinearLayout {

    @BindView(R.id.view_progress_bar)
    protected AudioWaveView mSeekBar;
    @BindView(R.id.view_video_title)
    protected TextView mViewVideoTitle;
    @BindView(R.id.view_video_subtitle)
    protected TextView mViewVideoSubTitle;
    @BindView(R.id.view_play_button)
    protected ImageView mViewPlayButton;

    private AdvanceWebView mWebView;
    private NowPlayingLayout mNowPlayingLayout;
    // Property
    private boolean isPlaying = false;
    /**
     * Total length given by initProgress, and seeks are sent to the player in the same units. It
     * stays at zero until then, which makes setProgress do nothing.
     */
    private int mMaximumProgress = 0;
    // Video content
    private VideoContent mVideoContent;

    // Recoding helper
    private RecordingHelper mRecordingHelper;

    public ControllerLayout(Context context) {
        super(context);
        initialize();
    }

    public ControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        inflate(getContext(), R.layout.layout_controller, this);
        // Binding has to follow inflation, because the bound views only exist once the layout has
        // been added to this view.
        ButterKnife.bind(this);

        // Setup on seek bar change listener
        mSeekBar.setOnProgressChanged((progress, fromUser) -> {
            // Only user drags move the player, so progress set through setProgress is not sent
            // back. The bar works in percent: 25 with a maximum of 240 seeks to 60.
            if (fromUser) {
                int newProgress = Math.round(((progress * mMaximumProgress) / 100));
                mWebView.seekPlayer(newProgress);
            }
            // The callback type requires a return value, and nothing reads it here.
            return null;
        });

        // Init recording helper
        mRecordingHelper = new RecordingHelper();

        // Register observable that stops the running recording session
        ObservableRX.addObservable(R.id.observable_on_stop_recorded, o -> {
            // The guard makes the notification do nothing while idle. The now-playing list sends
            // this notification after a video is removed from it.
            if (mRecordingHelper != null && mRecordingHelper.isRecoding()) {
                stopRecord();
                updateRecordButtonState();
            }
        });
    }

    public void initController(AdvanceWebView webView, NowPlayingLayout nowPlayingLayout) {
        this.mWebView = webView;
        this.mNowPlayingLayout = nowPlayingLayout;
    }

    /**
     * Set data when user select a video
     */
    public void setVideoContent(VideoContent videoContent) {
        this.mVideoContent = videoContent;
        this.mViewVideoTitle.setText(videoContent.getVideoTitle());
        // Progress returns to zero for the new video, but mMaximumProgress keeps its old value
        // until initProgress is called again.
        this.mSeekBar.setProgress(0);
        this.mSeekBar.setRawData(Common.generateDummyRawWave());
    }

    public void initProgress(int duration) {
        this.mMaximumProgress = duration;
    }

    /**
     * Set progress of seek bar
     */
    public void setProgress(int progress) {
        // Returns early while the duration is unknown, which avoids division by zero.
        if (mMaximumProgress == 0) return;
        // Integer division runs before the float conversion, so 50 of 120 gives 41 rather than
        // 41.67.
        float position = progress * 100 / mMaximumProgress;
        // Values outside 0..100, such as progress past the stored duration, are not shown.
        if (position >= 0 && position <= 100) {
            this.mSeekBar.setProgress(position);
        }
    }

    @OnClick(R.id.view_prev_button)
    public void onPrevButtonClick() {
        mNowPlayingLayout.playPrevVideo();
    }

    @OnClick(R.id.view_next_button)
    public void onNextButtonClick() {
        mNowPlayingLayout.playNextVideo();
    }

    @OnClick(R.id.view_play_button)
    public void onPlayButtonClick() {
        // Pause or resume is chosen from the local flag, which setPlaying can overwrite from
        // outside.
        if (isPlaying) {
            mWebView.pauseVideo();
        } else {
            mWebView.resumeVideo();
        }

        // Toggle state and change icon
        isPlaying = !isPlaying;
        toggleChangePlayButtonIcon(isPlaying);
    }

    private void toggleChangePlayButtonIcon(final boolean isPlaying) {
        // Shows the play icon while paused and the pause icon while playing.
        int resId = !isPlaying
                ? R.drawable.ic_play_arrow_white_48dp
                : R.drawable.ic_pause_white_48dp;

        ImageView imageView = findViewById(R.id.view_play_button);
        imageView.setImageResource(resId);
    }

    @OnClick(R.id.view_go_hd_button)
    void onGoHDButtonClick(View view) {
        if (mWebView != null) {
            // The icon is chosen from the HD state read before toggling.
            int resId = mWebView.isHD() ? R.drawable.ic_hd_gun_powder_24dp : R.drawable.ic_hd_red_500_24dp;
            mWebView.toggleHD();
            ((ImageView) view).setImageResource(resId);
        }
    }

    /**
     * Handle action when user click on recording button
     */
    @OnClick(R.id.view_record_button_wrapper)
    protected void onRecordingButtonClick(View view) {
        // Check permission
        if (!PermissionHelper.checkPermissions(Constants.APP_PERMISSIONS)) return;

        // Is not recording
        if (!mRecordingHelper.isRecoding()) {
            // The file name is the displayed title turned into a slug. If starting throws,
            // stopRecording is called and a failure toast is shown, and the refresh below then
            // reflects whatever state the helper reports.
            try {
                // Create a new record
                String videoTitle = Common.toSlug(mViewVideoTitle.getText().toString());
                mRecordingHelper.startSession(videoTitle);
                mRecordingHelper.recording();
            } catch (IOException e) {
                e.printStackTrace();
                mRecordingHelper.stopRecording();
                Toast.makeText(getContext(), R.string.text_record_failed, Toast.LENGTH_SHORT).show();
            }
        }
        // Is recording
        else {
            stopRecord();
        }

        // Runs on every path past the permission check, so the label, icon, blink animation and
        // background colour follow the helper's state. A tap without permission returns earlier
        // and leaves the button unchanged.
        updateRecordButtonState();
    }

    /**
     * Public because the stop-recorded notification and onDetachedFromWindow also end sessions. It
     * reads mVideoContent's id to store the recorded path in the database.
     */
    public void stopRecord() {
        mRecordingHelper.stopRecording();
        // Update path to DB
        DBHelper.updateRecordedFile(mRecordingHelper.getRecordedFilePath(), mVideoContent.getVideoId());
        Toast.makeText(getContext(), R.string.text_record_successfully, Toast.LENGTH_SHORT).show();
    }

    private void updateRecordButtonState() {
        // Each resource switches on isRecoding: while recording it shows the recording label, the
        // record-dot icon and a pinky red background, and when idle the record label, the mic icon
        // and tea.
        final int resText = mRecordingHelper.isRecoding() ? R.string.text_recording : R.string.text_record;
        final int resIcon = mRecordingHelper.isRecoding() ? R.drawable.ic_fiber_manual_record_white_24dp : R.drawable.ic_mic_white_24dp;
        final int resColor = mRecordingHelper.isRecoding() ? R.color.pinky_red : R.color.tea;

        ((TextView) findViewById(R.id.view_text_record)).setText(resText);
        ((ImageView) findViewById(R.id.view_mic_image)).setImageResource(resIcon);
        // The fade animation runs on the mic image only while recording, and it is cleared
        // whenever the state is refreshed after a stop.
        if (mRecordingHelper.isRecoding()) {
            findViewById(R.id.view_mic_image)
                    .startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade));
        } else {
            findViewById(R.id.view_mic_image).clearAnimation();
        }
        findViewById(R.id.view_record_button_wrapper).setBackgroundColor(ContextCompat.getColor(getContext(), resColor));
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Lets outside code report the real playing state, and the icon is refreshed along with the
     * flag.
     */
    public void setPlaying(final boolean playing) {
        isPlaying = playing;
        toggleChangePlayButtonIcon(isPlaying);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Auto stop record
        if (mRecordingHelper != null && mRecordingHelper.isRecoding()) {
            stopRecord();
        }
    }
}
