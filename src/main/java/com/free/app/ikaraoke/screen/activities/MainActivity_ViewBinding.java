/*
 * ButterKnife view binding for MainActivity: finds the tab layout, pager and player sheet by id
 * and assigns them to the activity's fields. unbind clears those fields and can be called only
 * once per binding.
 */
package com.free.app.ikaraoke.screen.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.ui.app.player.BottomSheetPlayer;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so all three ids must be present in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // rather than leaving the field null.
    target.mViewTabLayout = Utils.findRequiredViewAsType(source, R.id.view_main_tab_layout, "field 'mViewTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_fragment_container, "field 'mViewPager'", ViewPager.class);
    target.mViewLayoutPlayerBottom = Utils.findRequiredViewAsType(source, R.id.view_layout_player_bottom, "field 'mViewLayoutPlayerBottom'", BottomSheetPlayer.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTabLayout = null;
    target.mViewPager = null;
    target.mViewLayoutPlayerBottom = null;
  }
}
