/*
 * A setting row that adds a summary line under the title, using layout_setting_view. The summary
 * comes from the XML attributes and is hidden when it is empty.
 */
package com.free.app.ikaraoke.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.free.app.ikaraoke.R;

public class BasicSetting extends BaseSetting {

  @BindView(R.id.text_summary)
  protected TextView mTextSummary;
  protected String mSummary = "";

  public BasicSetting(Context context) {
    super(context);
  }

  public BasicSetting(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BasicSetting(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initialize() {
    // Set before super.initialize because the base class inflates mViewResId straight away.
    mViewResId = R.layout.layout_setting_view;
    super.initialize();
  }

  @Override
  protected void setValue() {
    super.setValue();
    // Runs after the title is set, once the summary view has been bound.
    setSummary(mSummary);
  }

  public void setSummary(int str) {
    if (mTextSummary != null) {
      mTextSummary.setText(str);
    }
  }

  public void setSummary(String string) {
    if (mTextSummary != null) {
      mTextSummary.setText(string);
      // A null or empty summary removes the line from the layout, so the title takes the whole
      // row.
      mTextSummary.setVisibility((string == null || string.equals("")) ? GONE : VISIBLE);
    }
  }

  @Override
  protected void initAttributes(AttributeSet attrs) {
    super.initAttributes(attrs);
    TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
        attrs,
        R.styleable.BasicSetting,
        0, 0);

    try {
      // Index 1 of the same BasicSetting styleable holds the summary. This runs after the base
      // class has read the title.
      mSummary = typedArray.getString(1);
    } finally {
      typedArray.recycle();
    }
  }
}
