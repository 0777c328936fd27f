/*
 * Adapter that holds ContentItem objects in a list and lets each item choose its own view type and
 * layout. addContent stores the item and records its layout id under its view type,
 * onCreateViewHolder inflates from that mapping, and binding is handed to the item itself. When
 * the placeholder is enabled, a layout is registered for it and the list is empty, the adapter
 * reports one row of view type -1 so the placeholder shows instead of an empty list.
 */
package cyrivik.loadingrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cyrivik.loadingrecyclerview.item.ContentItem;
import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private static final int ITEM_VIEW_TYPE_NO_ITEM = -1;
    private boolean isShowNoItemLayout = false;
    private int mCurrentSelectedIndex = 0;

    private List<ContentItem> mListContent = new ArrayList<>();
    /**
     * Maps view type to layout resource id; it is filled by addContent and setNoItemLayoutId and
     * read by onCreateViewHolder.
     */
    private SparseIntArray mListLayoutId = new SparseIntArray();

    public ContentAdapter() {

    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        int layoutId = mListLayoutId.get(viewType);
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // the no-item placeholder has no content to bind
        if (holder.getItemViewType() != RecyclerView.NO_POSITION && !mListContent.isEmpty()) {
            final int adapterPosition = holder.getAdapterPosition();
            mListContent.get(adapterPosition).bindViewHolder(holder, adapterPosition);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // These are the same three conditions under which getItemCount reports a single row, so
        // position 0 is then the placeholder.
        if (isShowNoItemLayout && getListContent().size() == 0 && mListLayoutId.indexOfKey(ITEM_VIEW_TYPE_NO_ITEM) > -1) {
            return ITEM_VIEW_TYPE_NO_ITEM;
        } else {
            return mListContent.get(position).getViewType();
        }
    }

    @Override
    public int getItemCount() {
        return isShowNoItemLayout && mListContent.size() == 0 && mListLayoutId.indexOfKey(ITEM_VIEW_TYPE_NO_ITEM) > -1 ? 1 : mListContent.size();
    }

    public void addContent(final ContentItem content) {
        mListContent.add(content);

        // Only the first item seen for a view type registers its layout. For example, adding an
        // item of type 3 with layout A and then another of type 3 with layout B keeps A.
        if (mListLayoutId.indexOfKey(content.getViewType()) <= -1) {
            mListLayoutId.put(content.getViewType(), content.getViewLayout());
        }
    }

    /**
     * Removes items only: the layout ids stay registered, and no notify method is called here.
     */
    public void clear() {
        mListContent.clear();
    }

    public ContentItem getContent(final int index) {
        return mListContent.get(index);
    }

    public int getItemPosition(final ContentItem content) {
        return mListContent.indexOf(content);
    }

    public List<ContentItem> getListContent() {
        return mListContent;
    }

    public boolean isShowNoItemLayout() {
        return isShowNoItemLayout;
    }

    public ContentAdapter setShowNoItemLayout(boolean showNoItemLayout) {
        isShowNoItemLayout = showNoItemLayout;
        return this;
    }

    public int getCurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public ContentAdapter setCurrentSelectedIndex(int currentSelectedIndex) {
        mCurrentSelectedIndex = currentSelectedIndex;
        return this;
    }

    public ContentAdapter setNoItemLayoutId(int layoutId) {
        mListLayoutId.put(ITEM_VIEW_TYPE_NO_ITEM, layoutId);
        return this;
    }
}
