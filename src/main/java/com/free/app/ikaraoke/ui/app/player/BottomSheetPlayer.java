/*
 * Audio player shown inside a bottom sheet for recorded content. play() expands the sheet, builds
 * a fresh MediaPlayer for the file path and prepares it asynchronously; onPrepared() then marks it
 * ready, sizes the seek bar to the duration, starts playback and subscribes a half-second ticker
 * that copies the playback position into the seek bar on the main thread. The isPrepared flag
 * gates pause, start, seek and position reads, since the player must not be driven before
 * preparation ends. Dragging the seek bar seeks the player; stop() and detaching from the window
 * release the player and cancel the ticker. setBottomSheetBehavior must be called before play or
 * stop, which dereference it.
 */
package com.free.app.ikaraoke.ui.app.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.RecordedContent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BottomSheetPlayer extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Replaced on each play() and set to null by stop() and on detach; callers check for null
     * before use.
     */
    private MediaPlayer mMediaPlayer;

    @BindView(R.id.view_player_seek_bar)
    protected AppCompatSeekBar mViewSeekbar;
    @BindView(R.id.view_video_title)
    protected TextView mViewVideoTitle;

    private Disposable mSeekbarUpdateDisposable;
    /**
     * Built once; each subscribe starts a new 500 ms interval, which is why onPrepared disposes
     * the old subscription before subscribing again.
     */
    private Observable<Integer> mSeekbarTimingObservable;
    /**
     * Id of the recording last passed to play(); stop() does not clear it, so isPlaybackFile still
     * matches it afterwards.
     */
    private String mCurrentRecordedFileId;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Set false at the start of play() and true in onPrepared; stop() leaves it as is but nulls
     * the player, which the same checks also test.
     */
    private boolean isPrepared = false;

    public BottomSheetPlayer(Context context) {
        super(context);
        initialize();
    }

    public BottomSheetPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BottomSheetPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        inflate(getContext(), R.layout.layout_player_bottom, this);
        ButterKnife.bind(this);
        initialVariable();
        initialViewComponent();
    }

    private void initialVariable() {
        initMediaPlayer();
        // The map runs on an io thread, so the position read is guarded: it yields 0 while
        // unprepared or after the player is nulled, and any exception from a player in the wrong
        // state also maps to 0.
        mSeekbarTimingObservable = Observable
                .interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(tick -> {
                    try {
                        return mMediaPlayer != null && isPrepared ? mMediaPlayer.getCurrentPosition() : 0;
                    } catch (Exception e) {
                        return 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<Integer>) progress -> mViewSeekbar.setProgress(progress));
    }

    private void initialViewComponent() {
        mViewSeekbar.setOnSeekBarChangeListener(this);
    }

    public void setBottomSheetBehavior(BottomSheetBehavior bottomSheetBehavior) {
        mBottomSheetBehavior = bottomSheetBehavior;
    }

    @OnClick(R.id.view_button_play)
    void onPlayButtonClick(View v) {
        // Toggles on the player's own isPlaying; while preparing, pause and resume do nothing, but
        // the icon is still refreshed.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                pause();
            } else {
                resume();
            }
            updateButtonPlayState();
        }
    }

    private void updateButtonPlayState() {
        // Pause icon while audio plays, play icon otherwise, read from the player after the pause
        // or start call.
        int buttonDrawable = mMediaPlayer.isPlaying() ? R.drawable.ic_pause_cool_grey_two_24dp : R.drawable.ic_play_arrow_cool_grey_two_24dp;
        ((ImageView) findViewById(R.id.view_button_play)).setImageResource(buttonDrawable);
    }

    @OnClick(R.id.view_button_close)
    void onCloseButtonClick() {
        stop();
    }

    public void stop() {
        // Acts only while a player exists, so a second stop is a no-op.
        if (mMediaPlayer != null) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // Pausing a player that has not finished preparing is an illegal state, hence the
            // isPrepared check.
            if (isPrepared) mMediaPlayer.pause();
            // Must run before release and nulling, because it calls isPlaying on the player.
            updateButtonPlayState();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mViewSeekbar.setProgress(0);
            mMediaPlayer = null;
            // Cancels the ticker so it stops writing positions into the seek bar after the reset
            // to 0.
            if (mSeekbarUpdateDisposable != null && !mSeekbarUpdateDisposable.isDisposed()) {
                mSeekbarUpdateDisposable.dispose();
            }
            mSeekbarUpdateDisposable = null;
        }
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
    }

    public void play(RecordedContent recorded) {
        // Any failure, such as a bad path or a null recording, is caught, logged, and collapses
        // the sheet again; the title is set only after prepareAsync returns, so a failed source
        // keeps the old title.
        try {
            mCurrentRecordedFileId = recorded.getFileId();
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Cleared before the swap so that, while the new player prepares, the old ticker, if
            // any, reads 0 instead of a position.
            isPrepared = false;
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            initMediaPlayer();
            mMediaPlayer.setDataSource(recorded.getFilePath());
            // Returns at once; onPrepared continues the start-up when preparation completes.
            mMediaPlayer.prepareAsync();
            mViewVideoTitle.setText(recorded.getVideoTitle());
        } catch (Exception e) {
            e.printStackTrace();
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void pause() {
        // Ignored while preparing, since MediaPlayer rejects pause and start before preparation.
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.pause();
            updateButtonPlayState();
        }
    }

    public void resume() {
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.start();
            updateButtonPlayState();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set first because resume() below checks it.
        isPrepared = true;
        // Duration is in milliseconds, like getCurrentPosition, so seek bar progress and seekTo
        // share one unit; a 180000 ms track gives a max of 180000 and ticker positions fall within
        // it.
        mViewSeekbar.setMax(mp.getDuration());
        this.resume();
        if (mSeekbarUpdateDisposable != null) mSeekbarUpdateDisposable.dispose();
        mSeekbarUpdateDisposable = mSeekbarTimingObservable.subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticker and frees the player when the view leaves the window, since nothing
        // else would once the view is gone.
        if (mSeekbarUpdateDisposable != null && !mSeekbarUpdateDisposable.isDisposed()) {
            mSeekbarUpdateDisposable.dispose();
        }
        mSeekbarUpdateDisposable = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar s, int i, boolean b) {
        // Only user drags seek; the ticker's setProgress calls arrive with fromUser false, so they
        // do not feed back into seekTo.
        if (b && mMediaPlayer != null && isPrepared) {
            mMediaPlayer.seekTo(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar s) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar s) {

    }

    public int getBottomSheetHeight() {
        // Returns zero until the view has gone through a measure pass.
        return findViewById(R.id.view_player_wrapper).getMeasuredHeight();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A completed player stays prepared, so pause() is accepted here and refreshes the icon to
        // play.
        mViewSeekbar.setProgress(0);
        pause();
    }

    public boolean isPlaybackFile(String fileId) {
        // A null id never matches, even before any play.
        return fileId != null && fileId.equals(mCurrentRecordedFileId);
    }

}
