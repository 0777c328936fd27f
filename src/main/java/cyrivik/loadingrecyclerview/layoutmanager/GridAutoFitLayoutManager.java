/*
 * Grid layout manager that sets each attached child's width to an equal share of the usable width
 * minus a configurable offset, then lets GridLayoutManager lay the children out.
 * setColumnWidthOffset changes the offset used from the next layout pass onward.
 */
package cyrivik.loadingrecyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GridAutoFitLayoutManager extends GridLayoutManager {
    private Context context;
    private int columnWidthOffset;

    public GridAutoFitLayoutManager(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.context = context;
    }

    public GridAutoFitLayoutManager(final Context context, final int spanCount) {
        super(context, spanCount);

        this.context = context;
    }

    public GridAutoFitLayoutManager(final Context context, final int spanCount, final int orientation, final boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);

        this.context = context;
    }

    public GridAutoFitLayoutManager setColumnWidthOffset(final int columnWidthOffset) {
        this.columnWidthOffset = columnWidthOffset;

        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams lp) {
        return super.generateLayoutParams(lp);
    }

    @Override
    public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        // Only children attached before this pass are resized; views added by the super call below
        // are not touched here.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View currentView = getChildAt(i);
                ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
                layoutParams.width = computeColumnWidth();
                currentView.setLayoutParams(layoutParams);
            }
        }

        super.onLayoutChildren(recycler, state);
    }

    /**
     * Subtracts the padding, splits the rest evenly across the spans and then removes the offset.
     * For example, a width of 1080, padding of 20 and 20, span count 4 and offset 10 give (1040 /
     * 4) - 10 = 250, and integer division drops any remainder.
     */
    public int computeColumnWidth() {
        return ((getWidth() - getPaddingLeft() - getPaddingRight()) / getSpanCount()) - columnWidthOffset;
    }
}
