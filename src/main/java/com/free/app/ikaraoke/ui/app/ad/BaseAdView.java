/*
 * Base for ad containers that start hidden and become visible when their first ad loads.
 * Construction runs initVariable and then initAd, so the shared listener exists before a
 * subclass's initAdView or initAd uses it. Subclasses supply initAdView to create the ad view.
 */
package com.free.app.ikaraoke.ui.app.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public abstract class BaseAdView extends LinearLayout {
  protected AdView mAdView;
  protected AdListener mAdListener;

  private boolean isAdLoaded = false;

  public BaseAdView(Context context) {
    super(context);
    initialize();
  }

  public BaseAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  /**
   * Runs from the constructor, so an overriding initAd executes before the subclass's own
   * constructor body and field initializers.
   */
  private void initialize() {
    setVisibility(GONE);
    initVariable();
    initAd();
  }

  private void initVariable() {
    mAdListener = new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        setVisibility(VISIBLE);
        isAdLoaded = true;
      }

      @Override
      public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
      }
    };
  }

  protected void initAd() {
    initAdView();
    mAdView.setAdListener(mAdListener);
    ((ViewGroup) getRootView()).addView(mAdView);
  }

  protected abstract void initAdView();

  public boolean isAdLoaded() {
    return isAdLoaded;
  }

  public void setAdLoaded(boolean adLoaded) {
    isAdLoaded = adLoaded;
  }

  public void setAdUnitId(String id) {
    mAdView.setAdUnitId(id);
  }

  public AdView getAdView() {
    return this.mAdView;
  }
}
