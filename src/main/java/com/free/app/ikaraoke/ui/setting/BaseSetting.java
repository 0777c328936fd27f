/*
 * A compound settings view that inflates the layout named by mViewResId into itself, binds the
 * title TextView with ButterKnife and shows the title read from XML attributes. The constructors
 * read the attributes first and then call initialize. Subclasses set mViewResId in an initialize
 * override before calling super, and can extend initAttributes and setValue.
 */
package com.free.app.ikaraoke.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.app.ikaraoke.R;

public abstract class BaseSetting extends LinearLayout {

  @BindView(R.id.text_title)
  protected TextView mTextTitle;
  protected String mTitle;
  protected int mViewResId;

  /**
   * No attributes are read here, so mTitle stays null unless a subclass sets it.
   */
  public BaseSetting(Context context) {
    super(context);
    initialize();
  }

  public BaseSetting(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
    initialize();
  }

  public BaseSetting(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs);
    initialize();
  }

  /**
   * The order matters: the layout must be inflated before ButterKnife can find its views, and the
   * views must be bound before setValue writes into them.
   */
  protected void initialize() {
    initView();
    initButterKnife();
    setValue();
  }

  private void initView() {
    // mViewResId must already be set by a subclass, because this runs inside the base constructor.
    inflate(getContext(), mViewResId, this);
  }

  protected void initButterKnife() {
    ButterKnife.bind(this);
  }

  protected void setValue() {
    setTitle(mTitle);
  }

  public void setTitle(int str) {
    // Both setTitle overloads do nothing if the title view has not been bound.
    if (mTextTitle != null) {
      mTextTitle.setText(str);
    }
  }

  public void setTitle(String string) {
    if (mTextTitle != null) {
      mTextTitle.setText(string);
    }
  }

  protected void initAttributes(AttributeSet attrs) {
    TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
        attrs,
        R.styleable.BasicSetting,
        0, 0);

    try {
      // Index 2 of the BasicSetting styleable holds the title. The finally block recycles the
      // TypedArray even if reading fails.
      mTitle = typedArray.getString(2);
    } finally {
      typedArray.recycle();
    }
  }
}
