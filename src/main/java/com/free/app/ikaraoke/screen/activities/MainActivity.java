/*
 * Home screen: hosts the tabbed pager and a bottom-sheet player, and starts the app's background
 * pieces. onCreate runs a fixed sequence: bind views, set up the permission flow that may start
 * FloatingWindowService, initialize the shared helper, build the pager and bottom sheet, register
 * ObservableRX listeners, attach the OneSignal handler, and offer an update dialog. Opening a push
 * notification that carries a video id fetches that video from YouTube, adds it to the now-playing
 * list and posts a play event. As the player sheet slides, the pager's height shrinks to match.
 * Back asks for a store rating before it lets the activity close.
 */
package com.free.app.ikaraoke.screen.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.RecordedContent;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.Constants;
import com.free.app.ikaraoke.helper.PermissionHelper;
import com.free.app.ikaraoke.helper.TabLayoutHelper;
import com.free.app.ikaraoke.helper.UIConfig;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.helper.youtube.YoutubeHelper;
import com.free.app.ikaraoke.ui.app.behaviour.DraggableBottomSheetBehaviour;
import com.free.app.ikaraoke.ui.app.player.BottomSheetPlayer;
import com.free.app.ikaraoke.ui.floatingwindow.FloatingWindowService;
import com.free.app.ikaraoke.ui.viewpager.HomeFragmentPagerAdapter;
import com.google.api.services.youtube.model.VideoListResponse;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jdeferred.DoneCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements OneSignal.NotificationOpenedHandler {

    private HomeFragmentPagerAdapter mPagerAdapter;

    @SuppressLint("CheckResult")
    private void playVideoFromNotification(VideoContent content) {
        if(content != null) {
            Observable.just(content).delay(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe ((VideoContent nowPlaying) -> {
                DBHelper.addVideoToNowPlaying(nowPlaying);
                ObservableRX.notify(R.id.observable_on_play_video, nowPlaying);
            });
        }
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult openResult) {
        // Each level of the payload is checked for null, so a notification without additional data
        // does nothing.
        if (openResult.notification != null && openResult.notification.payload != null && openResult.notification.payload.additionalData != null) {
            JSONObject data = openResult.notification.payload.additionalData;
            try {
                // Only payloads that contain the videoId key trigger playback; other notifications
                // are opened without any action here.
                if(data.has(ONE_SIGNAL_VIDEO_KEY)) {
                    String videoId = data.getString(ONE_SIGNAL_VIDEO_KEY);
                    // Initializes the shared helper with the application context before the
                    // YouTube lookup uses it.
                    Common.initialHelper(getApplicationContext());
                    final MainActivity activity = this;
                    YoutubeHelper.getVideoByIds(videoId, "").done((DoneCallback<VideoListResponse>) responseVideos -> {
                        // Only the first returned video is played. A null or empty response is
                        // dropped without feedback.
                        if (responseVideos != null && responseVideos.getItems() != null && responseVideos.getItems().size() >= 1) {
                            activity.playVideoFromNotification(new VideoContent(responseVideos.getItems().get(0)));
                        }
                    });
                }
            } catch (JSONException e) {
                // A malformed payload is logged, and nothing is played.
                e.printStackTrace();
            }
        }
    }

    @BindView(R.id.view_fragment_container)
    protected ViewPager mViewPager;

    @BindView(R.id.view_main_tab_layout)
    protected TabLayout mViewTabLayout;

    @BindView(R.id.view_layout_player_bottom)
    protected BottomSheetPlayer mViewLayoutPlayerBottom;


    public static final String ONE_SIGNAL_VIDEO_KEY = "videoId";

    public static final int REQUEST_RESPONSE_CODE = 100;
    public static final int REQUEST_APP_DRAW_OVER_CODE = 200;

    /**
     * -1 means the pager's full height has not been captured yet; onSlide records it on the first
     * slide and reuses it after that.
     */
    private int mViewPagerHeight = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initialViewComponent uses them, and the
        // adapter is created in initialVariable just before the pager receives it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        PermissionHelper.init(this);
        initPermission();
        Common.initialHelper(getApplicationContext());
        initialVariable();
        initialViewComponent();
        initObservable();
        bindOneSignal();
        checkAndProcessAppUpdate();
    }

    private void initialVariable() {
        mPagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), this);
    }

    private void initialViewComponent() {
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mViewTabLayout));
        // Keeps every tab page alive, so switching tabs never destroys a fragment.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        TabLayoutHelper.setTabFromPagerAdapter(mViewTabLayout, mPagerAdapter);
        mViewTabLayout.addOnTabSelectedListener(new TabLayoutHelper.SimpleTabSelectedListener(mViewPager));
        // The cast needs the layout to declare DraggableBottomSheetBehaviour on this view; any
        // other behaviour throws ClassCastException.
        final DraggableBottomSheetBehaviour behaviour = (DraggableBottomSheetBehaviour) BottomSheetBehavior.from(mViewLayoutPlayerBottom);
        // Peek height 0 with collapsed state and user drag off means the sheet starts fully out of
        // view and opens only when code changes its state.
        behaviour.setPeekHeight(0);
        behaviour.setAllowUserDrag(false);
        behaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behaviour.setHideable(false);
        behaviour.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if(mViewPagerHeight == -1) {
                    mViewPagerHeight = mViewPager.getMeasuredHeight();
                }
                // The pager shrinks by the part of the sheet that is showing. With a pager of 1000
                // px, a sheet of 300 px and offset 0.5, the sheet shows 150 px and the pager gets
                // 850; at offset 1 it gets 700.
                float slideOffsetFromHidePosition = mViewLayoutPlayerBottom.getBottomSheetHeight() * slideOffset;
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mViewPager.getLayoutParams();
                params.height = (int) (mViewPagerHeight - (slideOffsetFromHidePosition));
                mViewPager.setLayoutParams(params);
            }
        });
        mViewLayoutPlayerBottom.setBottomSheetBehavior(behaviour);
    }

    private void initObservable() {
        final MainActivity mainActivity = this;
        // The toast payload may be literal text or a string resource id; any other type is
        // ignored.
        ObservableRX.addObservable(R.id.observable_show_toast, (Object o) -> {
            if(o instanceof String) {
                Toast.makeText(mainActivity, (String) o, Toast.LENGTH_SHORT).show();
            } else if(o instanceof Integer) {
                Toast.makeText(mainActivity, (Integer) o, Toast.LENGTH_SHORT).show();
            }
        });

        ObservableRX.addObservable(R.id.observable_on_play_recorded_file, (RecordedContent content) -> mainActivity.mViewLayoutPlayerBottom.play(content));

        // Stops the player only if it is playing this exact file, so removing a different
        // recording leaves playback running.
        ObservableRX.addObservable(R.id.observable_on_stop_playback_recorded_file, (String filePath) -> {
            if(mainActivity.mViewLayoutPlayerBottom.isPlaybackFile(filePath)) {
                mainActivity.mViewLayoutPlayerBottom.stop();
            }
        });
    }

    /**
     * Sends an action to FloatingWindowService. The optional bundle goes under the "bundle" extra,
     * and a null bundle adds no extra.
     */
    private void callService(String action, Bundle bundle) {
        final Intent intentFloatingWindow = new Intent(this, FloatingWindowService.class);
        intentFloatingWindow.setAction(action);
        if(bundle != null) {
            intentFloatingWindow.putExtra("bundle", bundle);
        }
        startService(intentFloatingWindow);
    }

    /**
     * Without draw-over permission it only asks for it, and the service and app permissions are
     * dealt with in onActivityResult. With permission it starts the floating window service and
     * then checks app permissions.
     */
    private void initPermission() {
        if(!PermissionHelper.isAllowDrawOverApps()) {
            PermissionHelper.showPopupRequestPermission();
        } else {
            callService("FloatingWindowInit", null);
            checkAppPermission();
        }
    }

    private void checkAppPermission() {
        // Asks only when at least one permission in Constants.APP_PERMISSIONS is still missing.
        if (!PermissionHelper.checkPermissions(Constants.APP_PERMISSIONS)) {
            PermissionHelper.requestPermission(Constants.APP_PERMISSIONS);
        }
    }

    private void bindOneSignal() {
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(this)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();
    }

    private void checkAndProcessAppUpdate() {
        // The dialog appears only when UIConfig reports that an update is needed; OK opens the
        // store page for this package.
        if(UIConfig.isNeedToUpdateApp()) {
            final MainActivity activity = this;
            new AlertDialog.Builder(this, R.style.DarkDialog).setMessage(R.string.text_new_app_version_available)
                    .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                        Common.showStoreView(activity, activity.getPackageName());
                        dialog.dismiss();
                    }).setNegativeButton(android.R.string.cancel, (DialogInterface dialog, int which) -> {
                        dialog.dismiss();
            }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000: {
                // If any permission was refused, a toast is shown. If all were granted, the list
                // is checked again and any still missing are requested.
                if(!PermissionHelper.checkGrantResults(grantResults)) {
                    Toast.makeText(this, R.string.text_permission_granted_failed, Toast.LENGTH_SHORT).show();
                } else {
                    checkAppPermission();
                }
            }
            break;
            default:
                // Unhandled request codes
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts the service only if draw-over permission is now granted, but checks app
        // permissions either way, matching the order in initPermission.
        if(requestCode == 999) {
            if (PermissionHelper.isAllowDrawOverApps()) {
                callService("FloatingWindowInit", null);
            }
            checkAppPermission();
        }
    }

    @Override
    public void onBackPressed() {
        final MainActivity activity = this;
        new AlertDialog.Builder(this, R.style.DarkDialog).setIcon(R.mipmap.ic_launcher).setTitle(R.string.text_review_and_rating)
                .setMessage(R.string.text_review_and_rating_description)
                .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int confirmButton) -> Common.showStoreView(activity.getBaseContext(), activity.getBaseContext().getPackageName()))
                .setNegativeButton(R.string.text_later, (DialogInterface dialog, int neutralButton) -> {
                    dialog.dismiss();
                    MainActivity.super.onBackPressed();
                } ).show();
    }
}
