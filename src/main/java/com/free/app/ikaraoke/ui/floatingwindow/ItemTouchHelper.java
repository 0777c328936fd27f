/*
 * Turns touches on a view into three callbacks: onPress for a quick tap, onDrag with a new
 * top-left position while moving, and onDragStop on release after a longer touch. It keeps the
 * dragged position so callers can read it or reset it.
 */
package com.free.app.ikaraoke.ui.floatingwindow;

import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelper implements View.OnTouchListener {
    /**
     * Touches shorter than this many milliseconds count as a press; moves before it are ignored.
     */
    private long mTouchTimingPressThreshold = 100;
    private float mDx;
    private float mDy;
    private int mCurrentX;
    private int mCurrentY;
    private OnTouchHandleListener mListener;

    private long mTouchTiming;

    public ItemTouchHelper(OnTouchHandleListener listener) {
        mListener = listener;
    }

    /**
     * A null argument leaves that coordinate unchanged.
     */
    public void setCurrentPosition(Integer x, Integer y) {
        if (x != null) {
            mCurrentX = x;
        }

        if (y != null) {
            mCurrentY = y;
        }
    }

    public int getCurrentX() {
        return mCurrentX;
    }

    public int getCurrentY() {
        return mCurrentY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Offset from the finger to the window origin. For example, window x 10 and finger
                // rawX 110 give -100, so a move to rawX 150 yields x 50.
                mDx = mCurrentX - event.getRawX();
                mDy = mCurrentY - event.getRawY();
                mTouchTiming = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                long current = System.currentTimeMillis() - mTouchTiming;
                if (current >= mTouchTimingPressThreshold) {
                    mCurrentX = (int) (event.getRawX() + mDx);
                    mCurrentY = (int) (event.getRawY() + mDy);
                    if (mListener != null) {
                        mListener.onDrag(mCurrentX, mCurrentY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Any touch held 100 ms or longer ends in onDragStop, even without movement.
                long diff = System.currentTimeMillis() - mTouchTiming;
                if (diff < mTouchTimingPressThreshold) {
                    if (mListener != null) {
                        mListener.onPress();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onDragStop();
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event so that MOVE and UP keep arriving.
        return true;
    }

    public interface OnTouchHandleListener {
        void onDrag(int x, int y);

        void onPress();

        void onDragStop();
    }
}
