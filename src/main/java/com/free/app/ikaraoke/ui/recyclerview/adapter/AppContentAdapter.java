/*
 * A RecyclerView adapter that shows video rows, can show a single placeholder row when the list is
 * empty, and lets rows be reordered by dragging a handle. Each row's view type is its layout
 * resource id, so onCreateViewHolder inflates the view type directly. An ItemTouchHelper built in
 * the constructor is attached in onAttachedToRecyclerView. Drag steps arrive through onItemMove,
 * and onEndedMoved passes the net start and end positions to the registered listener once a drag
 * ends.
 */
package com.free.app.ikaraoke.ui.recyclerview.adapter;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.adapter.ContentAdapter;
import cyrivik.loadingrecyclerview.item.ContentItem;
import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.ui.recyclerview.itemtouch.ItemTouchHelperAdapter;
import com.free.app.ikaraoke.ui.recyclerview.itemtouch.SimpleItemTouchCallback;

import java.util.List;

public class AppContentAdapter extends ContentAdapter implements ItemTouchHelperAdapter {

  private static final int ITEM_VIEW_TYPE_NO_ITEM = -1;
  private static final int ITEM_VIEW_TYPE_NORMAL = 0;

  /**
   * When true, the title of the row at getCurrentSelectedIndex() is drawn in the selected colour
   * and every other row in the normal title colour.
   */
  private boolean isShowCurrentPlayingItem = false;
  private ItemTouchHelper mItemTouchHelper;
  private boolean isInMovingMode = false;
  /**
   * A local copy of the placeholder layout id, which also serves as its view type. The base class
   * does not expose it, so setNoItemLayoutId stores it here as well.
   */
  private int mNoItemLayoutId;
  private OnMoveItemDoneListener mOnMoveItemDoneListener;
  /**
   * While true, the placeholder row is hidden, so "no items" is not shown during a load.
   */
  private boolean isLoadingData = false;

  public interface OnMoveItemDoneListener {
    void onMoveDone(int from, int to);
  }

  public AppContentAdapter() {
    // Long-press dragging is turned off here, so a drag can only be started from the handle's
    // touch listener in onBindViewHolder.
    mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchCallback(this, false));
  }

  public AppContentAdapter setShowCurrentPlayingItem(boolean showCurrentPlayingItem) {
    isShowCurrentPlayingItem = showCurrentPlayingItem;
    return this;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    if (holder.getItemViewType() != mNoItemLayoutId) {
      super.onBindViewHolder(holder, position);
      // Reads the holder's current adapter position rather than the bound position argument, so
      // item lookup and the selected-row check use the row's position at bind time.
      int adaptiveIndex = holder.getAdapterPosition();
      ContentItem item = getContent(adaptiveIndex);
      if (item instanceof VideoContent) {
        if (isShowCurrentPlayingItem) {
          TextView videoTitle = (TextView) holder.getRootView().findViewById(R.id.view_item_video_title);
          int colorId = (adaptiveIndex == getCurrentSelectedIndex())
              ? R.color.color_item_video_selected : R.color.color_item_video_title;
          videoTitle.setTextColor(
              ContextCompat.getColor(holder.getRootView().getContext(), colorId)
          );
        }

        View btnDragArea = holder.getRootView().findViewById(R.id.view_drag_area_button);
        if (btnDragArea != null) {
          btnDragArea.setVisibility(isInMovingMode() ? View.VISIBLE : View.GONE);
          // Starts the drag as soon as a finger goes down on the handle. Returning false lets the
          // touch event carry on to other handlers.
          btnDragArea.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
              mItemTouchHelper.startDrag(holder);
            }
            return false;
          });
        }

        ((VideoContent) item).setItemClickListener(content -> {
          // Before playback is announced, the whole adapter list becomes the now-playing list, so
          // playback runs over what this list shows.
          DBHelper.replaceNowPlayingList(getListContent());
          ObservableRX.notify(R.id.observable_on_play_video, item);
        });
      }
    } else {
      if(holder.getItemViewType() == mNoItemLayoutId) {
        // The placeholder hides itself while loading. Call setLoadingData and then notify the
        // adapter to change its visibility.
        holder.getRootView().setVisibility(isLoadingData ? View.GONE : View.VISIBLE);
      }
    }
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(viewType, parent, false);
    ItemViewHolder viewHolder = new ItemViewHolder(v);
    return viewHolder;
  }

  @Override
  public int getItemViewType(int position) {
    // With an empty list and the placeholder enabled, position 0 gets the placeholder's layout id
    // as its view type. Otherwise the item's own layout id is used.
    if (isShowNoItemLayout() && getListContent().size() == 0) {
      return mNoItemLayoutId;
    }
    return getContent(position).getViewLayout();
  }

  @Override
  public int getItemCount() {
    // Reports exactly one row, the placeholder, only when the list is empty, the placeholder is
    // enabled and a non-zero layout id has been set. For example, an empty list with placeholder
    // id 0 gives the base count.
    return (isShowNoItemLayout() && getListContent().size() == 0 && mNoItemLayoutId != 0) ? 1 : super.getItemCount();
  }

  @Override
  public ContentAdapter setNoItemLayoutId(int layoutId) {
    mNoItemLayoutId = layoutId;
    return super.setNoItemLayoutId(layoutId);
  }

  public void addAll(List<? extends ContentItem> items) {
    // Appends without any notify call, so the rows do not change until the caller notifies the
    // adapter.
    getListContent().addAll(items);
  }

  @Override
  public void onItemMove(int fromPosition, int toPosition) {
    // Only tells RecyclerView about the move so the rows animate. The backing list is not changed
    // here.
    notifyItemMoved(fromPosition, toPosition);
  }

  public boolean isInMovingMode() {
    return isInMovingMode;
  }

  public void setInMovingMode(boolean inMovingMode) {
    isInMovingMode = inMovingMode;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // The touch helper needs the RecyclerView before drags can start, so it is attached here,
    // after the base class's own setup.
    mItemTouchHelper.attachToRecyclerView(recyclerView);
  }

  public void setOnMoveItemDoneListener(OnMoveItemDoneListener onMoveItemDoneListener) {
    mOnMoveItemDoneListener = onMoveItemDoneListener;
  }

  public void setLoadingData(boolean loadingData) {
    isLoadingData = loadingData;
  }

  @Override
  public void onEndedMoved(int from, int to) {
    // Receives the net move from SimpleItemTouchCallback.clearView, and does nothing if no
    // listener is set.
    if (mOnMoveItemDoneListener != null) {
      mOnMoveItemDoneListener.onMoveDone(from, to);
    }
  }
}
