/*
 * ViewHolder that keeps the inflated row view and lets item classes look up its children by id,
 * typed as the view class the caller expects.
 */
package cyrivik.loadingrecyclerview.item;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    private View rootView;

    public ItemViewHolder(final View view) {
        super(view);
        rootView = view;
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view class fails with a
     * ClassCastException where the result is used.
     */
    public <T extends View> T findChildView(@IdRes final int id) {
        return this.rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }
}
