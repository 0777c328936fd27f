/*
 * Shows a circular close icon as its own overlay window at the bottom-left of the screen, sliding
 * it up into view and back down with short animations. getWindowLayoutParams describes that
 * window, and getWindowDrawingRect gives the view's current bounds on screen.
 * triggerAnimation(true) shows the view and cancels any hide in progress. triggerAnimation(false)
 * runs at most one hide at a time, tracked by an RxJava Disposable that completes once the
 * slide-down ends and the view is GONE.
 */
package com.free.app.ikaraoke.ui.floatingwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.free.app.ikaraoke.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public class TrashView extends FrameLayout {

    private WindowManager.LayoutParams mParams;
    private ImageView mTrashIcon;
    private Disposable mDisposable;

    public TrashView(Context context) {
        super(context);
        initialize();
    }

    public TrashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TrashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // No right padding, so the icon sits flush on the right while keeping 30 px on the left,
        // top and bottom.
        setPadding(30, 30, 0, 30);
        FrameLayout.LayoutParams flParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(flParams);
        mTrashIcon = new ImageView(getContext());
        mTrashIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.draw_circle_border));
        ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTrashIcon.setLayoutParams(imgParams);
        mTrashIcon.setImageResource(R.drawable.ic_close_white_36dp);
        mTrashIcon.setPadding(20, 20, 20, 20);
        addView(mTrashIcon);

        mParams = new WindowManager.LayoutParams();
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        // The window takes neither focus nor touches, so input passes through to whatever lies
        // beneath it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.format = PixelFormat.TRANSLUCENT;
        // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY, so it replaces the phone
        // type set above.
        if (Build.VERSION.SDK_INT >= 26) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // Starts GONE; only triggerAnimation(true) makes it visible.
        setVisibility(View.GONE);
        setTranslationY(getHeight());
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return mParams;
    }

    public void getWindowDrawingRect(Rect outRect) {
        // getLocationOnScreen fills [x, y]. With x=0, y=1800 and a view of 120 by 120, the rect is
        // (0,1800) to (120,1920).
        int[] location = new int[2];
        getLocationOnScreen(location);

        outRect.set(
                location[0],
                location[1],
                location[0] + getWidth(),
                location[1] + getHeight()
        );
    }

    public void triggerAnimation(boolean show) {
        if (show) {
            // Acts when the view is hidden or while a hide is still running. A visible, settled
            // view is left alone so that repeated calls do not restart the slide.
            if (getVisibility() != VISIBLE || mDisposable != null && !mDisposable.isDisposed()) {
                // a running hide is cancelled, so that its end action does not hide the view again
                animate().cancel();
                if (mDisposable != null) mDisposable.dispose();
                setVisibility(View.VISIBLE);
                // Slides to 30 px above its laid-out position in 100 ms.
                animate().translationY(-30).setDuration(100);
            }
        } else {
            if (getVisibility() == GONE) return;
            // A hide already running is not restarted, because mDisposable stays undisposed until
            // the end action completes the emitter.
            if (mDisposable == null || mDisposable.isDisposed()) {
                TrashView trashView = this;
                mDisposable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    // Moves to 30 px below rest, then goes GONE and completes. Completing marks
                    // mDisposable disposed, which allows the next hide.
                    trashView.animate().translationY(30)
                            .setDuration(100)
                            .withEndAction(() -> {
                                trashView.setVisibility(View.GONE);
                                emitter.onComplete();
                            });
                }).subscribe();
            }
        }

    }
}
