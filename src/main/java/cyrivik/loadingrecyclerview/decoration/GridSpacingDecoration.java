/*
 * Offsets grid items using each child's adapter position and span index. Every span but the first
 * gets horizontal spacing on its left, and items get vertical spacing above them, while right and
 * bottom stay zero.
 */
package cyrivik.loadingrecyclerview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing; // spacing between boxes horizontally
    private int verticalSpacing; // spacing between boxes vertically

    public GridSpacingDecoration(Context context, final int horizontalSpacing, final int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int totalSpans = parent.getChildAdapterPosition(view);

        // A view with no adapter position gets no offsets at all.
        if (totalSpans == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);

            return;
        }

        int position = layoutParams.getSpanIndex();

        outRect.left = position == 0 ? 0 : horizontalSpacing;
        // Top is zero only when the span index equals the adapter position. With 3 columns of
        // single-span items, positions 0, 1 and 2 have span indices 0, 1 and 2 and get no top gap,
        // while position 3 has span index 0 and gets verticalSpacing.
        outRect.top = position == totalSpans ? 0 : verticalSpacing;
        outRect.right = 0;
        outRect.bottom = 0;
    }
}
