/*
 * Extends the design library's bottom sheet behaviour with one switch that can stop the user from
 * moving the sheet by touch or by nested scrolling. Each touch and nested-scroll callback checks
 * the flag first and defers to the parent behaviour only while it is true, so with the flag false
 * touches are neither intercepted nor handled and nested scrolls are refused. State changes made
 * in code through the parent's setState are not routed through these overrides, so they still work
 * while dragging is off.
 */
package com.free.app.ikaraoke.ui.app.behaviour;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DraggableBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Read on every touch and nested-scroll callback; starts true, so the sheet acts like the
     * stock one until setAllowUserDrag(false) is called.
     */
    private boolean isAllowUserDrag = true;

    public DraggableBottomSheetBehaviour() {
    }

    public DraggableBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowUserDrag(boolean isAllowUserDrag) {
        this.isAllowUserDrag = isAllowUserDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Short-circuits, so while dragging is off the parent never sees the event and cannot
        // begin tracking a drag.
        return isAllowUserDrag && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Refusing here keeps a scrolling child inside the sheet from dragging the sheet itself.
        return isAllowUserDrag && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return isAllowUserDrag && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return isAllowUserDrag && super.onTouchEvent(parent, child, event);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        // Also guarded because the flag can flip during a nested scroll the parent already
        // accepted; skipping leaves consumed untouched, so the scrolling child keeps the whole
        // delta.
        if (isAllowUserDrag) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        if (isAllowUserDrag) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
        }
    }
}
