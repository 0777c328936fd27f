/*
 * Base class for list entries. A subclass supplies the view type and layout that ContentAdapter
 * registers, and bindViewHolder connects the row's root view to onItemClick. Subclasses that
 * override bindViewHolder keep this click handling only if they call the superclass version.
 */
package cyrivik.loadingrecyclerview.item;

import android.view.View;

import java.io.Serializable;

public abstract class ContentItem implements Serializable {
    public abstract void onItemClick(View view);

    public abstract int getViewType();

    public abstract int getViewLayout();

    public void bindViewHolder(ItemViewHolder holder, final int position) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onItemClick(v);
            }
        });
    }
}
