package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the AudioWaveView library (not served): draws bars from the raw data, fills them up
 * to the progress (in percent) and reports a user's touch as progress.
 */
public class AudioWaveView extends View {
    /**
     * Always 50 bars, unlike the library, where the bar count follows the view's width and its
     * chunk size and spacing.
     */
    private static final int BARS = 50;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] mRawData = new byte[0];
    private float mProgress;
    private Function2<? super Float, ? super Boolean, Unit> mOnProgressChanged;

    /**
     * The layout attributes are ignored here; the library reads its colours, bar sizes and
     * progress from them.
     */
    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRawData(byte[] rawData) {
        mRawData = rawData;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setOnProgressChanged(Function2<? super Float, ? super Boolean, Unit> listener) {
        mOnProgressChanged = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        setProgress(100f * event.getX() / getWidth());
        if (mOnProgressChanged != null) {
            mOnProgressChanged.invoke(mProgress, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRawData.length == 0) {
            return;
        }
        float barWidth = getWidth() / (float) BARS;
        int chunk = Math.max(1, mRawData.length / BARS);
        for (int bar = 0; bar < BARS; bar++) {
            int peak = 0;
            for (int i = bar * chunk; i < Math.min(mRawData.length, (bar + 1) * chunk); i++) {
                peak = Math.max(peak, Math.abs(mRawData[i]));
            }
            float height = getHeight() * peak / 128f;
            mPaint.setColor(bar * 100f / BARS < mProgress ? Color.WHITE : Color.GRAY);
            canvas.drawRect(bar * barWidth, (getHeight() - height) / 2, (bar + 0.7f) * barWidth,
                    (getHeight() + height) / 2, mPaint);
        }
    }
}
