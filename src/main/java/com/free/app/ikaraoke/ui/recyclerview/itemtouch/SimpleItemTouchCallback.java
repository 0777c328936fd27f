/*
 * An ItemTouchHelper callback that allows vertical dragging and follows each drag from its first
 * step to its last. onMove records the first source position and the latest target, and forwards
 * each step to the adapter. clearView runs when the drag ends, reports the net move once through
 * onEndedMoved, and resets the record for the next drag.
 */
package com.free.app.ikaraoke.ui.recyclerview.itemtouch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchCallback extends ItemTouchHelper.Callback {

  private final ItemTouchHelperAdapter mAdapter;
  /**
   * -1 means no drag step has been seen since the last clearView. dragFrom is set only on a drag's
   * first onMove.
   */
  int dragFrom = -1;
  int dragTo = -1;
  private boolean isAllowLongPressDrag = true;

  public SimpleItemTouchCallback(ItemTouchHelperAdapter adapter, boolean isAllowLongPressDrag) {
    mAdapter = adapter;
    this.isAllowLongPressDrag = isAllowLongPressDrag;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    // Swipe flags are declared, but isItemViewSwipeEnabled returns false, so only up and down
    // drags take effect.
    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    int cur = source.getAdapterPosition();
    int neu = target.getAdapterPosition();
    // Keeps the drag's original position across steps. For example, steps 2→3 then 3→4 leave
    // dragFrom at 2 and dragTo at 4.
    if (dragFrom == -1) {
      dragFrom = cur;
    }
    dragTo = neu;

    mAdapter.onItemMove(cur, neu);
    return true;
  }

  @Override
  public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int xSrc, int ySrc, int nItem) {

    super.onMoved(recyclerView, source, fromPos, target, xSrc, ySrc, nItem);
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

  }

  @Override
  public boolean isLongPressDragEnabled() {
    // Comes from the constructor. AppContentAdapter passes false, so a drag there starts only
    // through startDrag.
    return isAllowLongPressDrag;

  }

  private void reallyMoved(int from, int to) {
    mAdapter.onEndedMoved(from, to);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    // A report is made only for a real net move. Dragging 2→3→2 ends with dragFrom equal to
    // dragTo, so nothing is sent, and a drag with no steps leaves both at -1.
    if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
      reallyMoved(dragFrom, dragTo);
    }
    dragTo = -1;
    dragFrom = -1;
  }
}
