package smkmobile.ratingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** Stand-in for the RateAppView library (not served): a rating bar whose click calls the listener. */
public class RateAppView extends RatingBar {
    public interface OnLayoutClickListener {
        void onClick();
    }

    public RateAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setIsIndicator(true);
    }

    public void setLayoutClickListener(OnLayoutClickListener listener) {
        setOnClickListener(v -> listener.onClick());
    }
}
