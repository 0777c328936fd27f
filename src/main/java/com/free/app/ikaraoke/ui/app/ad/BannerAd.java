/*
 * Wraps a standard-size AdMob banner in a vertical, full-width container that stays hidden until
 * an ad arrives. initialize creates the banner once, with the unit id from resources. loadAd sends
 * a request through AdManager, and the listener marks the banner loaded and shows the container.
 */
package com.free.app.ikaraoke.ui.app.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.UIConfig;
import com.free.app.ikaraoke.helper.ads.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAd extends LinearLayout {

  private AdView mAdView;

  /**
   * Set when the first ad loads and never cleared, so later loadAd calls make no new request.
   */
  private boolean isAdLoaded = false;

  public BannerAd(Context context) {
    super(context);
    initialize();
  }

  public BannerAd(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public BannerAd(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize() {
    setOrientation(VERTICAL);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    mAdView = new AdView(getContext());
    mAdView.setAdSize(AdSize.BANNER);
    mAdView.setAdUnitId(getContext().getString(R.string.admob_ad_banner));
    mAdView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        BannerAd.this.isAdLoaded = true;
        setVisibility(VISIBLE);
      }
    });
    addView(mAdView);
    setVisibility(GONE);
  }

  public void loadAd() {
    // When UIConfig turns banners off, no request is sent and the container stays GONE.
    if(!isAdLoaded && UIConfig.isShowBannerAd()) {
      AdManager.loadAdRequest(mAdView);
    }
  }
}
