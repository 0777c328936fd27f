/*
 * Item decoration that puts the same fixed gap above every item, leaving the other sides at zero.
 */
package cyrivik.loadingrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public TopSpacingDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
    }
}
