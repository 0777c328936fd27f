package com.free.app.ikaraoke.ui.floatingwindow;

/**
 * Width and height of the minimized floating window
 */
public class WindowSize {
    private final int mWidth;
    private final int mHeight;

    public WindowSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
