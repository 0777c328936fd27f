/*
 * Callbacks from the drag helper: one for each drag step and one for the net move when a drag
 * ends.
 */
package com.free.app.ikaraoke.ui.recyclerview.itemtouch;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onEndedMoved(int from, int to);
}
