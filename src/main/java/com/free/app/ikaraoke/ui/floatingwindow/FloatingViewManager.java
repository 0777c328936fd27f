/*
 * Keeps one app-wide wrapper around the system WindowManager that remembers which views it has
 * added, so updates and removals only reach views it currently holds. init() must run before
 * instance() returns non-null; calling init() again replaces the instance and forgets every view
 * the old one tracked.
 */
package com.free.app.ikaraoke.ui.floatingwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Adds, updates and removes the floating views over the WindowManager
 */
public class FloatingViewManager {
    private static FloatingViewManager mInstance;

    private final WindowManager mWindowManager;
    private final Set<View> mAddedViews = new HashSet<>();

    private FloatingViewManager(WindowManager windowManager) {
        mWindowManager = windowManager;
    }

    public static void init(Context context) {
        mInstance = new FloatingViewManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    public static FloatingViewManager instance() {
        return mInstance;
    }

    public void addView(View view, WindowManager.LayoutParams params) {
        mWindowManager.addView(view, params);
        // Tracked only after the WindowManager call returns, so a view whose add throws is never
        // recorded.
        mAddedViews.add(view);
    }

    /**
     * @throws IllegalStateException when the view was never added or was removed
     */
    public void updateView(View view, WindowManager.LayoutParams params) {
        if (!mAddedViews.contains(view)) {
            throw new IllegalStateException("View is not added to the window");
        }
        mWindowManager.updateViewLayout(view, params);
    }

    public void removeView(View view) {
        // Removing an unknown or already removed view does nothing, so a second call for the same
        // view never reaches the WindowManager.
        if (mAddedViews.remove(view)) {
            mWindowManager.removeView(view);
        }
    }
}
