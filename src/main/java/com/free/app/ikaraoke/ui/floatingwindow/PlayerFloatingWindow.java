/*
 * Builds a player window whose video plays in an AdvanceWebView. An overlay holds play, next,
 * previous, HD and seek controls, and a pager holds the now-playing, recommended and controller
 * layouts. The web view reports playback events through listeners. Each handler posts to the main
 * thread before it touches views, and it keeps the isPlaying flag that the play button reads to
 * choose between pause and resume. init must run before the next, previous, ended and duration
 * paths reach the three paged layouts, because init is where those layouts are looked up.
 * minimize, maximize, goFullScreen and exitFullScreen resize the container and switch which top
 * buttons and controls show.
 */
package com.free.app.ikaraoke.ui.floatingwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.ui.viewpager.player.PlayerViewPagerAdapter;
import com.free.app.ikaraoke.ui.viewpager.player.layout.ControllerLayout;
import com.free.app.ikaraoke.ui.viewpager.player.layout.NowPlayingLayout;
import com.free.app.ikaraoke.ui.viewpager.player.layout.RecommendedLayout;
import com.free.app.ikaraoke.ui.webview.AdvanceWebView;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import me.relex.circleindicator.CircleIndicator;

public class PlayerFloatingWindow extends LinearLayout {

    /**
     * The three paged layouts are not bound with the other views; init looks them up lazily, so
     * they stay null until init is first called.
     */
    protected ControllerLayout mControllerLayout;
    protected NowPlayingLayout mNowPlayingLayout;
    protected RecommendedLayout mRecommendedLayout;

    @BindView(R.id.view_webview)
    protected AdvanceWebView mViewWebView;
    @BindView(R.id.view_overlay_view)
    protected View mOverlayView;
    @BindView(R.id.view_layout_controls)
    protected RelativeLayout mLayoutControls;
    @BindView(R.id.view_video_indicator)
    protected AVLoadingIndicatorView mVideoIndicator;
    @BindView(R.id.view_seekbar)
    protected SeekBar mSeekBar;
    @BindView(R.id.view_text_time_running)
    protected TextView mTextTimeRunning;
    @BindView(R.id.view_play_button)
    protected ImageView mPlayButton;
    @BindView(R.id.view_next_button)
    protected ImageView mNextButton;
    @BindView(R.id.view_prev_button)
    protected ImageView mPrevButton;
    @BindView(R.id.view_go_hd_button)
    protected ImageView mGoHdButton;
    @BindView(R.id.view_player_viewpager)
    protected ViewPager mViewPager;
    @BindView(R.id.view_container)
    protected View mContainer;
    @BindView(R.id.view_circle_indicator)
    protected CircleIndicator mViewIndicator;
    @BindView(R.id.view_back_button)
    protected ImageView mBackButton;

    /**
     * Shared by the controls overlay; toggleShowControls swaps its animation between fade-in and
     * fade-out before each run.
     */
    private LayoutAnimationController mLayoutAnimationController;

    /**
     * Pixel sizes for the minimized window, filled at bind time from dimension resources and
     * replaceable through setMinimizeWidth and setMinimizeHeight.
     */
    @BindDimen(R.dimen.dimen_minimize_width_small)
    protected int mMinimizeWidth;
    @BindDimen(R.dimen.dimen_minimize_height_small)
    protected int mMinimizeHeight;

    /**
     * isPlaying is written by the web-view callbacks and read by the play button. isStopped lets a
     * stream-provider callback that arrives after stop skip playback.
     */
    private boolean isMinimize = false;
    private boolean isShowControls = true;
    boolean isPlaying = false;
    private boolean isStopped = true;
    private boolean isFullScreen = false;
    /**
     * Display width in pixels, measured once at construction; goFullScreen uses it as the
     * container height.
     */
    private int mScreenWidth;

    public PlayerFloatingWindow(Context context) {
        super(context);
        initialize();
    }

    public PlayerFloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PlayerFloatingWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Inflation must come first so that ButterKnife.bind finds the bound views as children of this
     * layout, and initViewComponent needs those fields to be non-null.
     */
    private void initialize() {
        View view = inflate(getContext(), R.layout.layout_player_floating_miniwindows, this);
        ButterKnife.bind(this, view);
        initVariable();
        initViewComponent();
    }

    private void initVariable() {
        // A zero delay makes every child of the controls overlay animate at the same time instead
        // of one after another.
        mLayoutAnimationController = new LayoutAnimationController(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in), 0.0f);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
    }

    private void initViewComponent() {
        PlayerViewPagerAdapter adapter = new PlayerViewPagerAdapter(getContext());
        mViewPager.setAdapter(adapter);
        // Retaining as many off-screen pages as the adapter has keeps every page attached at once,
        // rather than recreating pages when the user swipes.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewIndicator.setViewPager(mViewPager);

        // Captured so that the lambdas and anonymous listeners below reach this window's fields,
        // since inside an anonymous class this would mean the listener.
        PlayerFloatingWindow window = this;

        mPlayButton.setOnClickListener(v -> {
            // While a video loads, the button is INVISIBLE but keeps its listener, so taps are
            // ignored until onVideoPlaying shows the button again.
            if (window.mPlayButton.getVisibility() != VISIBLE) return;
            // isPlaying only chooses the action here; the flag itself changes later, when the web
            // view reports pause or resume.
            if (window.isPlaying) {
                window.mViewWebView.pauseVideo();
            } else {
                window.mViewWebView.resumeVideo();
            }
        });

        mViewWebView.setOnCommunicationWithPlayerListener(new AdvanceWebView.OnCommunicationWithPlayerListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onVideoPlaying() {
                // Re-emitting a dummy value on the main-thread scheduler makes the view updates
                // below run on the UI thread, whatever thread delivers the callback.
                Observable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(i -> {
                            // On the first frame, the black cover and spinner set by init are
                            // removed and the button shows as pause.
                            window.mOverlayView.setBackgroundResource(android.R.color.transparent);
                            window.mVideoIndicator.hide();
                            window.mPlayButton.setVisibility(VISIBLE);
                            window.mPlayButton.setImageResource(R.drawable.ic_pause_white_48dp);
                            window.mViewWebView.getDuration();
                            window.isPlaying = true;
                        });
            }

            @SuppressLint("CheckResult")
            @Override
            public void onVideoEnded() {
                Observable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(i -> {
                            window.isPlaying = false;
                            // When playback ends, the list advances; this relies on init having
                            // set mNowPlayingLayout.
                            window.mNowPlayingLayout.playNextVideo();
                        });
            }

            @SuppressLint("CheckResult")
            @Override
            public void onVideoLoading() {
                Observable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(i -> {
                            // INVISIBLE rather than GONE keeps the button's space in the layout
                            // while the spinner shows, so the controls do not shift.
                            window.mPlayButton.setVisibility(INVISIBLE);
                            window.mVideoIndicator.show();
                            window.isPlaying = false;
                        });
            }

            @SuppressLint("CheckResult")
            @Override
            public void onVideoPause() {
                Observable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(i -> {
                            window.mPlayButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
                            window.isPlaying = false;
                        });
            }

            @SuppressLint("CheckResult")
            @Override
            public void onVideoResume() {
                Observable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(i -> {
                            window.mPlayButton.setImageResource(R.drawable.ic_pause_white_48dp);
                            window.isPlaying = true;
                        });
            }

            @Override
            public void onGetDuration(int duration) {
                // The duration becomes the seek bar maximum and feeds parseMillisecondToTime, so
                // it must be in the same unit as the current-time updates below. The
                // total-duration label has no bound field, so it is found by id on each call.
                window.mSeekBar.setMax(duration);
                window.mControllerLayout.initProgress(duration);
                ((TextView) findViewById(R.id.view_text_total_duration)).setText(Common.parseMillisecondToTime(duration));
            }
        });

        // Each time update moves the running-time text, the overlay seek bar and the controller
        // layout's progress together, on the main thread.
        mViewWebView.setGetCurrentTimeListener(time -> {
            Observable.just(time)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> {
                        window.mTextTimeRunning.setText(Common.parseMillisecondToTime(t));
                        // A setProgress call from code reaches onProgressChanged with fromUser set
                        // to false, so these updates never seek the player back.
                        window.mSeekBar.setProgress(t.intValue());
                        window.mControllerLayout.setProgress(t.intValue());
                    });
        });

        mGoHdButton.setOnClickListener(v -> {
            // The icon is chosen from the state before toggling. A player not in HD gets the red
            // icon because it is about to switch to HD.
            if (window.mViewWebView.isHD()) {
                window.mGoHdButton.setImageResource(R.drawable.ic_hd_white_24dp);
            } else {
                window.mGoHdButton.setImageResource(R.drawable.ic_hd_red_500_24dp);
            }
            window.mViewWebView.toggleHD();
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; the running-time label updates for both user
                // and programmatic changes.
                if (fromUser) mViewWebView.seekPlayer(progress);
                mTextTimeRunning.setText(Common.parseMillisecondToTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mNextButton.setOnClickListener(v -> {
            window.mNowPlayingLayout.playNextVideo();
        });

        mPrevButton.setOnClickListener(v -> {
            window.mNowPlayingLayout.playPrevVideo();
        });

        setLayerType(LAYER_TYPE_HARDWARE, null);
        mLayoutControls.setLayoutAnimation(mLayoutAnimationController);
        // Registers for the language-change event keyed by its resource id; the handler asks the
        // pager adapter to refresh its pages.
        ObservableRX.addObservable(R.id.observable_on_language_change, t -> {
            window.mViewPager.getAdapter().notifyDataSetChanged();
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting page 2 starts the recommended layout's first load; isLoaded prevents a
                // reload on later visits.
                if (position == 2 && !mRecommendedLayout.isLoaded()) {
                    mRecommendedLayout.loadData();
                }
            }
        });
    }

    public void minimize() {
        // The null checks cover calls made before init has looked up the layouts.
        if (mNowPlayingLayout != null) {
            mNowPlayingLayout.dismissPopupMenu();
        }
        if (mRecommendedLayout != null) {
            mRecommendedLayout.dismissPopupMenu();
        }

        // Shrinks the container to the minimized size and hides the controls. Because
        // toggleShowControls acts only in full screen, the controls stay hidden afterwards.
        resizeWindow(mMinimizeWidth, mMinimizeHeight);
        toggleShowTopButton(false);
        isShowControls = false;
        mLayoutControls.setVisibility(GONE);
        isMinimize = true;
    }

    public void maximize() {
        toggleShowTopButton(true);
        // Restores full width and shows the top buttons; the controls overlay is not shown again
        // here.
        resizeWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_minimize_width_small));
        isMinimize = false;
    }

    public void goFullScreen() {
        isFullScreen = true;
        toggleShowTopButton(false);
        // The height is the screen width measured at construction. On a display 1080 px wide, the
        // container becomes MATCH_PARENT by 1080 px.
        resizeWindow(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth);
    }

    public void exitFullScreen() {
        isFullScreen = false;
        toggleShowTopButton(true);
        // The hidden state is set both in the flag and in the view, so the next toggle in full
        // screen fades the controls in.
        isShowControls = false;
        mLayoutControls.setVisibility(GONE);
        resizeWindow(ViewGroup.LayoutParams.MATCH_PARENT, mMinimizeWidth);
    }

    public boolean isMinimize() {
        return isMinimize;
    }

    public void toggleShowControls() {
        // Outside full screen the call does nothing. The animation is picked from the flag before
        // the flag flips: visible controls fade out and become GONE, and hidden ones fade in.
        if (isFullScreen) {
            mLayoutAnimationController.setAnimation(AnimationUtils.loadAnimation(getContext(), isShowControls ? android.R.anim.fade_out : android.R.anim.fade_in));
            mLayoutControls.scheduleLayoutAnimation();
            mLayoutControls.setVisibility(isShowControls ? GONE : VISIBLE);
            isShowControls = !isShowControls;
        }
    }

    private void toggleShowTopButton(boolean show) {
        // The top back and close buttons have no bound fields, so they are looked up by id on each
        // call.
        int visibility = show ? View.VISIBLE : View.GONE;
        findViewById(R.id.view_top_back_button).setVisibility(visibility);
        findViewById(R.id.view_top_close_button).setVisibility(visibility);
    }

    /**
     * Puts the window into a loading state, then defers the actual play until the web view calls
     * its stream provider. currentPlayingIndex is an optional varargs argument: leaving it out or
     * passing -1 makes the now-playing list find the video from its content, and any other value
     * selects that index directly.
     */
    public void init(VideoContent videoContent, boolean showAds, Integer... currentPlayingIndex) {
        // Cleared here and set by stop; the deferred provider callback below checks it.
        isStopped = false;
        isShowControls = false;
        mLayoutControls.setVisibility(GONE);
        mPlayButton.setVisibility(INVISIBLE);
        // The black cover and the spinner stay until onVideoPlaying clears them.
        mOverlayView.setBackgroundResource(android.R.color.black);
        mVideoIndicator.show();
        mSeekBar.setProgress(0);

        // Each layout is found once and cached. ControllerLayout is wired to the web view and the
        // now-playing list only on this first call, so repeat inits do not rewire it.
        if (mNowPlayingLayout == null) {
            mNowPlayingLayout = findViewById(R.id.view_now_playing);
        }
        if (mRecommendedLayout == null) {
            mRecommendedLayout = findViewById(R.id.view_recommended);
        }
        if (mControllerLayout == null) {
            mControllerLayout = findViewById(R.id.view_layout_controller);
            mControllerLayout.initController(mViewWebView, mNowPlayingLayout);
            PlayerFloatingWindow window = this;
            mControllerLayout.findViewById(R.id.view_go_fullscreen_button)
                    .setOnClickListener(v ->
                            window.findViewById(R.id.view_go_fullscreen_button).performClick());
        }

        mNowPlayingLayout.resetRealmObject();

        // Every new video starts in non-HD with the white icon, which matches the before-toggle
        // choice in the HD click handler.
        mViewWebView.setHD(false);
        mGoHdButton.setImageResource(R.drawable.ic_hd_white_24dp);
        mControllerLayout.setVideoContent(videoContent);

        PlayerFloatingWindow window = this;

        // The provider runs later, and stop may have been called by then, so isStopped is checked
        // on the main thread before anything plays.
        mViewWebView.setVideoStreamProvider(1, () -> {
            Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(i -> {
                        if (!window.isStopped) {
                            window.mViewWebView.playVideo(videoContent.getVideoId());
                            window.mRecommendedLayout.init(videoContent, showAds);
                            // For example, init(content, true) and init(content, true, -1) both
                            // match the video by content, while init(content, true, 4) selects
                            // index 4.
                            if (currentPlayingIndex.length <= 0 || currentPlayingIndex[0] == -1) {
                                window.mNowPlayingLayout.refreshCurrentPlayingIndex(videoContent);
                            } else {
                                window.mNowPlayingLayout.refreshCurrentPlayingIndex(currentPlayingIndex[0]);
                            }
                            window.mControllerLayout.setPlaying(true);
                            window.mViewWebView.reCalibrateScreen();
                        }
                    });
        });

    }

    /**
     * Changes only the inner container's layout params; the window's own params are left
     * untouched. Width and height take pixel values or LayoutParams constants such as
     * MATCH_PARENT.
     */
    public void resizeWindow(int width, int height) {
        ViewGroup.LayoutParams viewLayoutParam = mContainer.getLayoutParams();
        viewLayoutParam.width = width;
        viewLayoutParam.height = height;
        mContainer.setLayoutParams(viewLayoutParam);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public void setMinimizeWidth(int mMinimizeWidth) {
        this.mMinimizeWidth = mMinimizeWidth;
    }

    public void setMinimizeHeight(int mMinimizeHeight) {
        this.mMinimizeHeight = mMinimizeHeight;
    }

    /**
     * isStopped is set after stopVideo, so any stream-provider callback still pending skips
     * playback.
     */
    public void stop() {
        mViewWebView.stopVideo();
        isStopped = true;
    }
}
