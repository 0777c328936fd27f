/*
 * A ButterKnife binding for BaseSetting: the constructor finds the required text_title view and
 * assigns it to mTextTitle, and unbind clears it.
 */
package com.free.app.ikaraoke.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;

public class BaseSetting_ViewBinding implements Unbinder {
  private BaseSetting target;

  public BaseSetting_ViewBinding(BaseSetting target) {
    // With one argument, the setting view is also the root searched for child views.
    this(target, target);
  }

  public BaseSetting_ViewBinding(BaseSetting target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field \'mTextTitle\'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseSetting target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
  }
}
