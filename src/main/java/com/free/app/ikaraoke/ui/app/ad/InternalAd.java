/*
 * Shows an in-app promotion whose title and target package come from UIConfig for the device
 * language. If either value is empty, the view hides itself. Otherwise, tapping the whole view or
 * its button opens the store page of that package.
 */
package com.free.app.ikaraoke.ui.app.ad;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.UIConfig;

public class InternalAd extends ConstraintLayout implements View.OnClickListener {
  public InternalAd(Context context) {
    super(context);
    initialize();
  }

  public InternalAd(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public InternalAd(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize() {
    inflate(getContext(), R.layout.layout_internal_ad, this);
    TextView textView = this.findViewById(R.id.view_text_ad_title);
    AppCompatButton button = this.findViewById(R.id.view_ad_button);
    String missionTitle = UIConfig.getInternalAdText(Common.getDeviceLangCode());
    String packageName = UIConfig.getInternalAdPackageId(Common.getDeviceLangCode());
    // Both strings must be non-empty for the promotion to show. The click handlers are attached
    // only in that case, so a hidden promotion reacts to no taps.
    if("".equals(missionTitle) || "".equals(packageName)) {
      setVisibility(GONE);
    } else {
      textView.setText(missionTitle);
      button.setOnClickListener(this);
      this.setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    // The package id is read again at click time instead of being kept from initialize, so it
    // follows the current UIConfig value for the device language.
    Common.showStoreView(getContext(), UIConfig.getInternalAdPackageId(Common.getDeviceLangCode()));
  }
}
