/*
 * Loads AdMob native advanced ads through an AdLoader built in initAd with the native unit id from
 * resources. For each loaded app-install or content ad, it creates a platform native ad view and
 * inflates the shared body layout into it. It then fills and registers the headline,
 * call-to-action, icon and image or video views, and appends the result to this container. The
 * shared BaseAdView listener is attached, so a loaded ad makes the container visible.
 */
package com.free.app.ikaraoke.ui.app.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.app.ikaraoke.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class NativeAdView extends BaseAdView {

  NativeExpressAdView mNativeAd;

  private AdLoader mAdLoader;

  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initAd() {
    initAdView();
    // mAdListener is already non-null here, because BaseAdView creates it in initVariable before
    // calling initAd.
    mAdLoader = new AdLoader.Builder(getContext(), getContext().getString(R.string.admob_ad_native_advance))
        .forAppInstallAd((NativeAppInstallAd.OnAppInstallAdLoadedListener) appInstallAd -> {
          // Each callback builds a fresh ad view, so every loaded ad adds another child instead of
          // replacing the previous one.
          NativeAppInstallAdView frameLayout = new NativeAppInstallAdView(getContext());
          frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
          inflateBody(frameLayout);
          initAppInstallAd(frameLayout, appInstallAd);
          NativeAdView.this.addView(frameLayout);
        })
        .forContentAd((NativeContentAd.OnContentAdLoadedListener) contentAd -> {
          NativeContentAdView frameLayout = new NativeContentAdView(getContext());
          frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
          inflateBody(frameLayout);
          initContentAd(frameLayout, contentAd);
          NativeAdView.this.addView(frameLayout);
        }).withAdListener(mAdListener)
        .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(2).setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build())
        .build();
  }

  private void initAppInstallAd(NativeAppInstallAdView adView, NativeAppInstallAd ad) {
    TextView headLine = adView.findViewById(R.id.view_text_headline);
    TextView body = adView.findViewById(R.id.view_text_body);
    ImageView imageView = adView.findViewById(R.id.view_ad_image);
    ImageView icon = adView.findViewById(R.id.view_ad_icon);
    TextView callAction = adView.findViewById(R.id.view_text_call_to_action);

    if(ad.getIcon() != null) {
      icon.setImageDrawable(ad.getIcon().getDrawable());
    } else {
      icon.setVisibility(GONE);
    }
    headLine.setText(ad.getHeadline());
    callAction.setText(ad.getCallToAction());
    adView.setHeadlineView(headLine);
    adView.setCallToActionView(callAction);
    adView.setIconView(icon);

    // Không có video -> ẩn video, hiện ảnh
    if (!ad.getVideoController().hasVideoContent()) {
      // Only the first image is used. An empty list hides the slot, while a null first entry
      // leaves the slot visible with no drawable.
      if(ad.getImages().size() > 0) {
        NativeAd.Image firstImage = (NativeAd.Image) ad.getImages().get(0);
        if(firstImage != null) {
          imageView.setImageDrawable(firstImage.getDrawable());
        }
      } else {
        imageView.setVisibility(GONE);
      }

      body.setText(ad.getBody());
      adView.setImageView(imageView);
      adView.setBodyView(body);

      // Có video
    } else {
      // With video, the body and image are hidden, and the inflated layout's video view is shown
      // and registered as the media view instead.
      body.setVisibility(GONE);
      imageView.setVisibility(GONE);

      MediaView mediaView = adView.findViewById(R.id.view_ad_video);
      mediaView.setVisibility(VISIBLE);
      adView.setMediaView(mediaView);
    }

    // setNativeAd comes last, after every asset view has been registered on adView.
    adView.setNativeAd(ad);
  }
  /**
   * Fills a content ad in the same way as initAppInstallAd, but uses the logo as the icon and
   * takes no video branch, so the image and body are always registered.
   */
  private void initContentAd(NativeContentAdView adView, NativeContentAd ad) {
    TextView headLine = adView.findViewById(R.id.view_text_headline);
    TextView body = adView.findViewById(R.id.view_text_body);
    ImageView imageView = adView.findViewById(R.id.view_ad_image);
    ImageView icon = adView.findViewById(R.id.view_ad_icon);
    TextView callAction = adView.findViewById(R.id.view_text_call_to_action);

    if(ad.getLogo() != null) {
      icon.setImageDrawable(ad.getLogo().getDrawable());
    } else {
      icon.setVisibility(GONE);
    }
    headLine.setText(ad.getHeadline());
    callAction.setText(ad.getCallToAction());
    adView.setHeadlineView(headLine);
    adView.setCallToActionView(callAction);
    adView.setLogoView(icon);

    if(ad.getImages().size() > 0) {
      NativeAd.Image firstImage = (NativeAd.Image) ad.getImages().get(0);
      if(firstImage != null) {
        imageView.setImageDrawable(firstImage.getDrawable());
      }
    } else {
      imageView.setVisibility(GONE);
    }

    body.setText(ad.getBody());
    adView.setImageView(imageView);
    adView.setBodyView(body);

    adView.setNativeAd(ad);
  }

  /**
   * Inflating with a null parent means the body root's layout attributes from XML are not applied.
   * The init methods look up their views inside this body, so it must be added before they run.
   */
  private void inflateBody(com.google.android.gms.ads.formats.NativeAdView parent) {
    LinearLayout body = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout
        .layout_native_advance_body, null);
    parent.addView(body);
  }

  @Override
  protected void initAdView() {
    mNativeAd = new NativeExpressAdView(getContext());
  }

  /**
   * This and setAdUnitId act only on the express ad view created by initAdView, not on the
   * AdLoader or the ads it delivers.
   */
  public void setAdsize(com.google.android.gms.ads.AdSize adSize) {
    mNativeAd.setAdSize(adSize);
  }

  @Override
  public void setAdUnitId(String id) {
    mNativeAd.setAdUnitId(id);
  }

  /**
   * Returns the loader built in initAd; this class never starts a request with it.
   */
  public AdLoader getNativeAd() {
    return mAdLoader;
  }
}
