/*
 * Draws a dragged or swiped list item by shifting its view with translation, plus a variant that
 * also raises it above the other rows. onDraw sets the offsets on each frame and clearView puts
 * them back to zero. In the elevation variant, a view tag is the state shared by the two: onDraw
 * stores the view's own elevation there on the first active frame, and clearView restores that
 * value and empties the tag.
 */
package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class c {
   // moves the item view by translation only
   static class b_2 implements android.support.v7.widget.helper.ItemTouchUIUtil {
      @Override
      public void clearView(View view) {
         // Resetting both axes returns the view to its laid-out position; translation stays on the
         // view, so without this a reused view would keep the last offset.
         view.setTranslationX(0.0F);
         view.setTranslationY(0.0F);
      }

      @Override
      public void onDraw(Canvas canvas, RecyclerView recyclerView, View itemView, float dX, float dY, int actionState, boolean isCurrentlyActive) {
         // The translation is set, not added, so dX and dY act as the full offset from the
         // laid-out position on every frame.
         itemView.setTranslationX(dX);
         itemView.setTranslationY(dY);
      }

      @Override
      public void onDrawOver(Canvas canvas, RecyclerView recyclerView, View itemView, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      }

      @Override
      public void onSelected(View view) {
      }
   }

   // also lifts the active item above its siblings by raising its elevation
   static class a_2 extends c.b_2 {
      // highest elevation among the other children of the list
      private float a(RecyclerView recyclerView, View itemView) {
         int childCount = recyclerView.getChildCount();
         // Starting at 0 means the result is 0 when there are no other children or none has
         // positive elevation.
         float maxElevation = 0.0F;

         for(int index = 0; index < childCount; ++index) {
            View child = recyclerView.getChildAt(index);
            // The dragged view is left out so that only siblings are compared.
            if (child != itemView) {
               float elevation = ViewCompat.getElevation(child);
               if (elevation > maxElevation) {
                  maxElevation = elevation;
               }
            }
         }

         return maxElevation;
      }

      @Override
      public void clearView(View view) {
         Object previousElevation = view.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation);
         // The instanceof test also rejects null, so elevation is only restored from a Float tag;
         // any other tag leaves it unchanged.
         if (previousElevation != null && previousElevation instanceof Float) {
            ViewCompat.setElevation(view, (Float)previousElevation);
         }

         // Emptying the tag lets the next drag record a fresh original elevation.
         view.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, (Object)null);
         super.clearView(view);
      }

      @Override
      public void onDraw(Canvas canvas, RecyclerView recyclerView, View itemView, float dX, float dY, int actionState, boolean isCurrentlyActive) {
         // The null-tag check raises the view once per drag. For example, siblings at 2 and 4 give
         // elevation 5 on the first active frame, and later frames keep 5 and the stored original.
         if (isCurrentlyActive && itemView.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation) == null) {
            float originalElevation = ViewCompat.getElevation(itemView);
            ViewCompat.setElevation(itemView, 1.0F + this.a(recyclerView, itemView));
            itemView.setTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation, originalElevation);
         }

         // Translation is applied on every frame, whether or not the item is active.
         super.onDraw(canvas, recyclerView, itemView, dX, dY, actionState, isCurrentlyActive);
      }
   }
}
