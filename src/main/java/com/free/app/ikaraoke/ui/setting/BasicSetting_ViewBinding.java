/*
 * A ButterKnife binding for BasicSetting: the parent binding sets the title view first, then the
 * required text_summary view is bound. unbind clears the summary and then lets the parent clear
 * the title.
 */
package com.free.app.ikaraoke.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;

public class BasicSetting_ViewBinding extends BaseSetting_ViewBinding {
  private BasicSetting target;

  public BasicSetting_ViewBinding(BasicSetting target) {
    this(target, target);
  }

  public BasicSetting_ViewBinding(BasicSetting target, View source) {
    super(target, source);
    this.target = target;

    target.mTextSummary = Utils.findRequiredViewAsType(source, R.id.text_summary, "field \'mTextSummary\'", TextView.class);
  }

  @Override
  public void unbind() {
    BasicSetting target = this.target;
    // Throws on a repeated unbind, before the parent's own check would run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextSummary = null;

    super.unbind();
  }
}
