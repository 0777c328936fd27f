/*
 * Runs a video player as a window drawn over other apps and switches it between a full-width
 * maximized view, a small draggable minimized view and fullscreen. It does this by rewriting one
 * shared WindowManager.LayoutParams and passing it to FloatingViewManager.updateView. onCreate
 * builds everything only when draw-over-apps permission is granted, and the order matters: the
 * params and touch helper from initVariable are used when the layout is built and added. Other
 * screens drive the player through ObservableRX events (play, close, app close, resize, back),
 * which lead to play, maximize, minimize and the fullscreen toggles. ItemTouchHelper turns touches
 * into onPress, onDrag and onDragStop, and dropping the minimized window on the trash view closes
 * the player. While a video plays, the service runs in the foreground with a notification whose
 * close button comes back through onStartCommand.
 */
package com.free.app.ikaraoke.ui.floatingwindow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.PermissionHelper;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.screen.activities.ChangeOrientationActivity;
import com.free.app.ikaraoke.screen.activities.MainActivity;
import com.free.app.ikaraoke.ui.webview.AdvanceWebView;

public class FloatingWindowService extends Service implements ItemTouchHelper.OnTouchHandleListener {
    public static final String ACTION_INIT = "FloatingWindowInit";
    public static final String ACTION_STOP_VIDEO = "FloatingWindowStopVideo";
    public static final String BUNDLE_KEY_VIDEO = "video";
    public static final String BUNDLE_KEY_POSITION = "position";
    public static final String KEY_DATA_BUNDLE = "bundle";
    public static final int NOTIFICATION_ID = 991;

    /**
     * True while the player is fullscreen; toggleFullScreen flips it, and the home/recent handler
     * clears it by hand because it calls exitFullScreen directly.
     */
    private boolean isToggleFullscreen = false;
    /**
     * Set by maximize. The app-close handler skips minimizing while it is true and then clears it,
     * so the first app close right after maximizing leaves the player large.
     */
    private boolean isToggleMaximize = true;
    /**
     * Minimized window size in pixels, read from dimension resources and replaced by resize
     * events.
     */
    private int mMinimizeWidth;
    private int mMinimizeHeight;
    private ItemTouchHelper mItemTouchHelper;
    private PlayerFloatingWindow mFloatingWindowLayout;
    private Vibrator mVibrator;

    /**
     * The single params object for the player window; maximize, minimize, fullscreen and dragging
     * all change it in place and push it with updateView.
     */
    private WindowManager.LayoutParams mParams;
    private BroadcastReceiver mReceiver;
    private PendingIntent mResultPendingIntent;
    private Notification mNotification;
    private ImageView mFullscreenButton;
    private AdvanceWebView mWebView;

    private RemoteViews mNotificationView;
    private TrashView mTrashView;
    /**
     * Filled in place by isIntersectWithTrash on each drag event.
     */
    private Rect mTrashViewRect;
    private Rect mFloatingViewRect;
    private boolean isIntersectWithTrashView = false;
    /**
     * Lets the trash-overlap vibration fire once per entry; cleared when the window leaves the
     * trash area or the drag ends.
     */
    private boolean isVibrated = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Started, never bound: returning null means no client can bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Common.initialHelper(getApplicationContext());

        // Without overlay permission nothing is created or registered and mReceiver stays null;
        // onDestroy relies on that to skip removing views.
        if (! PermissionHelper.isAllowDrawOverApps()) {
            return;
        }
        // Must come first: it creates mParams and mItemTouchHelper, which initFloatingComponent
        // uses when it builds and adds the layout.
        initVariable();
        initFloatingComponent();
        initObservable();
        initBroadcastReceiver();
        initNotificationView();
        DBHelper.clearNowPlayingList();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored. ACTION_STOP_VIDEO comes from the notification close button set
        // in initNotificationView and closes the player through the same event as the in-window
        // close buttons.
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_INIT:
                    break;
                case ACTION_STOP_VIDEO:
                    ObservableRX.notify(R.id.observable_on_close_player, true);
                    break;
                default:
            }
        }
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;
    }

    private void initVariable() {
        FloatingViewManager.init(this);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mTrashViewRect = new Rect();
        mFloatingViewRect = new Rect();
        mParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.TYPE_PHONE
                , android.R.string.config_feedbackIntentNameKey
                , PixelFormat.TRANSLUCENT);
        // Starts at the top-left corner, so x and y below are screen pixels measured from there.
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        mParams.x = 0;
        mParams.y = 0;
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows over other apps; older
        // versions use TYPE_SYSTEM_ALERT instead of the type passed above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        initFloatingComponentDimension();

        final Intent resultIntent = new Intent(this, MainActivity.class);
        // Content intent for the notification: tapping the notification opens MainActivity.
        mResultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mItemTouchHelper = new ItemTouchHelper(this);
        // Starting minimized position in pixels, used by the first minimize before any drag.
        mItemTouchHelper.setCurrentPosition(10, 50);
    }

    private void initFloatingComponentDimension() {
        // getDimension returns pixels; the cast drops any fraction.
        mMinimizeWidth = (int) getResources().getDimension(R.dimen.dimen_minimize_width_small);
        mMinimizeHeight = (int) getResources().getDimension(R.dimen.dimen_minimize_height_small);
    }

    private void initFloatingComponent() {
        mTrashView = new TrashView(getApplicationContext());
        initFloatingLayout();
        // Added hidden so the window exists before any video; play and maximize make it visible.
        mFloatingWindowLayout.setVisibility(View.GONE);
        FloatingViewManager.instance().addView(mFloatingWindowLayout, mParams);
        FloatingViewManager.instance().addView(mTrashView, mTrashView.getWindowLayoutParams());
    }

    private void initObservable() {
        // Each handler below is registered once per service instance and runs whenever another
        // component notifies its id.
        final FloatingWindowService service = this;
        ObservableRX.addObservable(R.id.observable_on_play_video, (VideoContent video) -> {
            try {
                // If updateView throws IllegalStateException, both the player and trash windows
                // are added again; if that also fails, the user is asked to grant permission and
                // the video is not played.
                FloatingViewManager.instance().updateView(service.mFloatingWindowLayout, service.mParams);
            } catch (IllegalStateException e) {
                try {
                    FloatingViewManager.instance().addView(service.mFloatingWindowLayout, service.mParams);
                    FloatingViewManager.instance().addView(service.mTrashView, service.mTrashView.getWindowLayoutParams());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    //prevent from crashing here
                    Crashlytics.logException(new IllegalStateException("Error when add floating view", ex));
                    Toast.makeText(service.getApplicationContext(), "Something wrong here. Please check and grant permission for app.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                //prevent from crashing here
                Crashlytics.logException(new IllegalStateException("Error when play video", e));
                e.printStackTrace();
            }
            // The recent-list position returned here goes to play, unlike the recommended-video
            // path below.
            int position = DBHelper.addVideoToRecent(video);
            // A player already showing, even minimized, keeps its current size; only a hidden one
            // is maximized.
            if (service.mFloatingWindowLayout.getVisibility() != View.VISIBLE) {
                service.maximize();
            }
            service.play(video, true, position);
        });

        ObservableRX.addObservable(R.id.observable_on_play_video_on_recommended, (VideoContent video) -> {
            DBHelper.addVideoToRecent(video);
            // No auto-play and no position; the window size is left as it is.
            service.play(video, false);
        });

        ObservableRX.addObservable(R.id.observable_on_app_close, (Boolean forceClose) -> {
            // Minimizes on app close only when not fullscreen, not just maximized, and the layout
            // exists.
            if (!service.isToggleFullscreen && !service.isToggleMaximize && service.mFloatingWindowLayout != null) {
                if (!service.mFloatingWindowLayout.isMinimize()) {
                    service.minimize();
                }
            }
            service.isToggleMaximize = false;
        });

        ObservableRX.addObservable(R.id.observable_on_press_home_or_recent, (Boolean forceClose) -> {
            // Runs exitFullScreen even when not fullscreen, then shrinks the window; the flag is
            // reset afterwards because no toggle is involved.
            service.exitFullScreen();
            service.minimize();
            service.isToggleFullscreen = false;
        });

        ObservableRX.addObservable(R.id.observable_on_close_player, (Boolean forceClose) -> {
            // Clicking the fullscreen button goes through toggleFullScreen, which clears
            // isToggleFullscreen and restores the window width.
            if (service.isToggleFullscreen) {
                service.mFullscreenButton.performClick();
            }
            ObservableRX.notify(R.id.observable_on_force_close_activity, true);
            service.mFloatingWindowLayout.setVisibility(View.GONE);
            service.mFloatingWindowLayout.stop();
            // Removes the foreground notification; the service itself keeps running with its
            // hidden window.
            service.stopForeground(true);
            ObservableRX.notify(R.id.observable_on_stop_recorded, true);
        });

        ObservableRX.addObservable(R.id.observable_allow_full_screen, (Boolean allow) -> {
            // The button icon and enabled state follow whether fullscreen is currently allowed.
            if (allow) {
                service.mFullscreenButton.setImageResource(R.drawable.ic_fullscreen_white_24dp);
                service.mFullscreenButton.setEnabled(true);
            } else {
                service.mFullscreenButton.setImageResource(R.drawable.ic_fullscreen_grey_700_24dp);
                service.mFullscreenButton.setEnabled(false);
            }
        });

        ObservableRX.addObservable(R.id.observable_on_add_video_to_now_playing, (Bundle bundle) -> {
            // Starts playback only when the player is hidden; while a video shows, this event does
            // nothing here.
            if (service.mFloatingWindowLayout.getVisibility() != View.VISIBLE) {
                final VideoContent video = (VideoContent) bundle.getParcelable(BUNDLE_KEY_VIDEO);
                final int position = bundle.getInt(BUNDLE_KEY_POSITION);
                DBHelper.addVideoToRecent(video);
                service.maximize();
                service.play(video, true, position);
            }
        });

        ObservableRX.addObservable(R.id.observable_on_resize_floating_windows, (WindowSize windowSize) -> {
            // Stores the new size both here and in the layout, then resizes the window before the
            // layout's content.
            service.mMinimizeWidth = windowSize.getWidth();
            service.mMinimizeHeight = windowSize.getHeight();
            service.mFloatingWindowLayout.setMinimizeWidth(service.mMinimizeWidth);
            service.mFloatingWindowLayout.setMinimizeHeight(service.mMinimizeHeight);
            service.updateFloatingWindowSize();
            service.mFloatingWindowLayout.resizeWindow(service.mMinimizeWidth, service.mMinimizeHeight);
        });

        ObservableRX.addObservable(R.id.observable_on_floating_view_back_button_click, o -> {
            // Ignored when minimized. Otherwise leaves fullscreen, brings MainActivity forward as
            // a new task and shrinks the player.
            if (!service.mFloatingWindowLayout.isMinimize()) {
                if (service.isToggleFullscreen) {
                    service.mFullscreenButton.performClick();
                }
                final Intent startActivityIntent = new Intent(service.getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                service.startActivity(startActivityIntent);
                service.minimize();
            }
        });
    }

    private void initBroadcastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On screen off, a visible playing player gets a programmatic tap on its play
                // button, the same as a user press.
                if (mFloatingWindowLayout != null && mFloatingWindowLayout.isPlaying() && mFloatingWindowLayout.getVisibility() == View.VISIBLE) {
                    ButterKnife.findById(mFloatingWindowLayout, R.id.view_play_button).performClick();
                }
            }
        };
        // ACTION_SCREEN_OFF is delivered only to receivers registered at runtime; this one is
        // unregistered in onDestroy.
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFloatingLayout() {
        // Wrapping the context in AppTheme gives the player's inflated views the app's styled
        // attributes.
        final ContextThemeWrapper themeContext = new ContextThemeWrapper(getApplicationContext(), R.style.AppTheme);
        mFloatingWindowLayout = new PlayerFloatingWindow(themeContext);
        mFullscreenButton = mFloatingWindowLayout.findViewById(R.id.view_go_fullscreen_button);
        mFullscreenButton.setOnClickListener(view -> toggleFullScreen());

        // Both back buttons and both close buttons feed the same two events, so each pair behaves
        // alike.
        ObservableRX.observableViewClick(R.id.observable_on_floating_view_back_button_click, mFloatingWindowLayout.findViewById(R.id.view_back_button));
        ObservableRX.observableViewClick(R.id.observable_on_floating_view_back_button_click, mFloatingWindowLayout.findViewById(R.id.view_top_back_button));
        ObservableRX.observableViewClick(R.id.observable_on_close_player, mFloatingWindowLayout.findViewById(R.id.view_close_button));
        ObservableRX.observableViewClick(R.id.observable_on_close_player, mFloatingWindowLayout.findViewById(R.id.view_top_close_button));

        // The same touch helper listens on the whole layout and on the overlay view, so taps and
        // drags on either reach onPress and onDrag.
        mFloatingWindowLayout.setOnTouchListener(mItemTouchHelper);
        mWebView = mFloatingWindowLayout.findViewById(R.id.view_webview);
        mFloatingWindowLayout.findViewById(R.id.view_overlay_view).setOnTouchListener(mItemTouchHelper);
    }

    private void toggleFullScreen() {
        if (!isToggleFullscreen) {
            goFullScreen();
            isToggleFullscreen = true;
        } else {
            isToggleFullscreen = false;
            exitFullScreen();
        }
    }

    private void minimize() {
        // Closes the activity first so only the small window stays on screen.
        ObservableRX.notify(R.id.observable_on_force_close_activity, true);
        mFloatingWindowLayout.minimize();

        // Takes the last dragged position from the touch helper, so the window reappears where it
        // was dropped.
        mParams.x = mItemTouchHelper.getCurrentX();
        mParams.y = mItemTouchHelper.getCurrentY();
        // Not focusable when small, so key input goes to the app beneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        updateFloatingWindowSize();
    }

    private void updateFloatingWindowSize() {
        // Shared by minimize and the resize handler: applies the stored minimized size and pushes
        // the params.
        mParams.width = mMinimizeWidth;
        mParams.height = mMinimizeHeight;
        FloatingViewManager.instance().updateView(mFloatingWindowLayout, mParams);
    }

    private void maximize() {
        isToggleMaximize = true;

        // Opens ChangeOrientationActivity through a PendingIntent; a cancelled intent is only
        // printed, and the window still maximizes.
        final Intent startActivityIntent = new Intent(this, ChangeOrientationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent startMainActivityPendingIntent = PendingIntent.getActivity(getBaseContext(), 0, startActivityIntent, 0);
        try {
            startMainActivityPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

        // Hidden while the params change, then shown after the layout switches to its maximized
        // state.
        mFloatingWindowLayout.setVisibility(View.GONE);
        mParams.x = 0;
        mParams.y = 0;
        mParams.width = mFloatingWindowLayout.getScreenWidth();
        mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Touches outside the window pass through to the windows behind it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        FloatingViewManager.instance().updateView(mFloatingWindowLayout, mParams);
        mFloatingWindowLayout.maximize();
        mFloatingWindowLayout.setVisibility(View.VISIBLE);
    }

    private void goFullScreen() {
        // Only the width changes; the height stays as maximize set it.
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        FloatingViewManager.instance().updateView(mFloatingWindowLayout, mParams);
        mFloatingWindowLayout.goFullScreen();
        mFullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp);
        ObservableRX.notify(R.id.observable_on_go_fullscreen, true);
    }

    private void exitFullScreen() {
        // The layout leaves fullscreen before the params are pushed, the reverse of goFullScreen's
        // order.
        mParams.width = mFloatingWindowLayout.getScreenWidth();
        mParams.flags = android.R.string.config_feedbackIntentNameKey;

        mFloatingWindowLayout.exitFullScreen();
        FloatingViewManager.instance().updateView(mFloatingWindowLayout, mParams);
        mFullscreenButton.setImageResource(R.drawable.ic_fullscreen_white_24dp);
        ObservableRX.notify(R.id.observable_on_exit_fullscreen, true);
    }

    public void play(final VideoContent video, boolean autoPlay, final Integer... position) {
        // The notification must exist before startForeground shows it under NOTIFICATION_ID; each
        // play replaces it with the new title.
        initNotification(video.getVideoTitle());
        startForeground(NOTIFICATION_ID, mNotification);
        mFloatingWindowLayout.setVisibility(View.VISIBLE);
        // position is optional: callers pass one recent-list index or none, and the array goes to
        // the layout as it is.
        mFloatingWindowLayout.init(video, autoPlay, position);
    }

    public void initNotification(String videoTitle) {
        // Normally built in onCreate; built here if it is still missing.
        if (mNotificationView == null) {
            initNotificationView();
        }

        mNotificationView.setTextViewText(R.id.view_text_notification_content, videoTitle);
        final String channelId = createNotificationChannel();
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContent(mNotificationView)
                .setContentIntent(mResultPendingIntent);

        mNotification = notificationBuilder.build();
    }

    private void initNotificationView() {
        // The notification's close button starts this service with ACTION_STOP_VIDEO, which
        // onStartCommand turns into a close-player event.
        mNotificationView = new RemoteViews(getPackageName(), R.layout.layout_notification);
        Intent intent = new Intent(this, FloatingWindowService.class);
        intent.setAction(ACTION_STOP_VIDEO);
        PendingIntent stopButtonIntent = PendingIntent.getService(this, 0, intent, 0);
        mNotificationView.setOnClickPendingIntent(R.id.view_close_button, stopButtonIntent);
    }

    private boolean isIntersectWithTrash() {
        // Both rectangles are in screen coordinates: the trash view fills its own, and the
        // player's comes from the params position and the view size.
        mTrashView.getWindowDrawingRect(mTrashViewRect);
        getWindowDrawingRect(mFloatingWindowLayout, mFloatingViewRect, mParams);
        return Rect.intersects(mTrashViewRect, mFloatingViewRect);
    }

    private void getWindowDrawingRect(View view, Rect outRect, WindowManager.LayoutParams layoutParams) {
        int paramsX = layoutParams.x;
        int paramsY = layoutParams.y;
        // For example, x 40, y 60 and a 200 by 120 view give the rect (40, 60, 240, 180).
        outRect.set(paramsX, paramsY, paramsX + view.getWidth(), paramsY + view.getHeight());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mReceiver is set only when onCreate passed the permission check, so views are removed
        // and the receiver unregistered only if they were added and registered.
        if (mReceiver != null) {
            FloatingViewManager.instance().removeView(mFloatingWindowLayout);
            FloatingViewManager.instance().removeView(mTrashView);
            unregisterReceiver(mReceiver);
        }
        stopSelf();
    }

    @Override
    public void onDrag(int x, int y) {
        // Drags move the window only while it is minimized; a maximized player ignores them.
        if (mFloatingWindowLayout.isMinimize()) {
            mParams.x = x;
            mParams.y = y;
            FloatingViewManager.instance().updateView(mFloatingWindowLayout, mParams);
            mTrashView.triggerAnimation(true);

            // Vibrates for 300 ms on entering the trash area, once until the window leaves it
            // again.
            if (isIntersectWithTrash()) {
                if (!isVibrated) {
                    isVibrated = true;
                    mVibrator.vibrate(300);
                }
            } else {
                isVibrated = false;
            }
        }
    }

    @Override
    public void onPress() {
        // A tap on the minimized window maximizes it; on the large player it shows or hides the
        // controls.
        if (mFloatingWindowLayout.isMinimize()) {
            maximize();
            isToggleMaximize = true;
        } else {
            mFloatingWindowLayout.toggleShowControls();
        }
    }

    @Override
    public void onDragStop() {
        if (mFloatingWindowLayout.isMinimize()) {
            mTrashView.triggerAnimation(false);

            isVibrated = false;
            // Dropped on the trash: the player closes and the stored position resets to the
            // top-left, so the next minimize starts there.
            if (isIntersectWithTrash()) {
                ObservableRX.notify(R.id.observable_on_close_player, true);
                mItemTouchHelper.setCurrentPosition(0, 0);
                mParams.y = mParams.x = 0;
                FloatingViewManager.instance().updateView(mFloatingWindowLayout, mParams);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        String channelId = "";
        // check if the Android version used is Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "floating_window_service";

            String channelName = "Floating Window Services Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setLightColor(Color.BLUE);
            // This later call replaces the importance passed to the constructor before the channel
            // is created.
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
            // Called on every play; recreating an existing channel id does not reset settings the
            // user has changed.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return channelId;
    }
}
