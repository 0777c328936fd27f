package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the AVLoadingIndicatorView library (not served): a pulsing dot that shows or hides itself. */
public class AVLoadingIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the name; the library picks its animation by indicator class name, while this always
     * draws one pulsing dot.
     */
    public void setIndicator(String indicatorName) {
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(getDrawingTime() / 300.0));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * scale, mPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(50);
        }
    }
}
