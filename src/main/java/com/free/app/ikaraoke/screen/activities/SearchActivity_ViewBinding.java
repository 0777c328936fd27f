/*
 * Connects SearchActivity's search box and list fields to views found by id, and routes clicks on
 * the back button and the clear-text button to onNavigationBackClick and onClearButtonClick. The
 * two clickable views are kept in fields so unbind can detach their listeners; unbind also nulls
 * the activity's fields and may run only once, throwing on a second call.
 */
package com.free.app.ikaraoke.screen.activities;

import android.view.View;
import android.widget.EditText;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131231001;

  private View view2131230973;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mViewSearchBoxInput = Utils.findRequiredViewAsType(source, R.id.view_search_box_input, "field 'mViewSearchBoxInput'", EditText.class);
    target.mViewListItem = Utils.findRequiredViewAsType(source, R.id.view_list_item, "field 'mViewListItem'", LoadingRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_navigation_back_button, "method 'onNavigationBackClick'");
    view2131231001 = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a double tap does
    // not finish or clear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_button_clear_text, "method 'onClearButtonClick'");
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSearchBoxInput = null;
    target.mViewListItem = null;

    // Removing the listeners releases the click callbacks, which hold a reference to target.
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
  }
}
