package com.free.app.ikaraoke.ui.app.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.app.ikaraoke.R;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.b_2.b_3;
import com.google.android.gms.ads.formats.c;
import com.google.android.gms.ads.formats.d;
import com.google.android.gms.ads.formats.f;
import com.google.android.gms.ads.formats.g;
import com.google.android.gms.ads.formats.h;
import com.google.android.gms.ads.formats.i;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.l;

public class NativeAdView extends BaseAdView {

  j mNativeAd;

  private b_2 mAdLoader;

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
    mAdLoader = new b_2.a_2(getContext(), getContext().getString(R.string.admob_ad_native_advance))
        .a((f.a_2) appInstallAd -> {
          g frameLayout = new g(getContext());
          frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
          inflateBody(frameLayout);
          initAppInstallAd(frameLayout, appInstallAd);
          NativeAdView.this.addView(frameLayout);
        })
        .a((h.a_2) contentAd -> {
          i frameLayout = new i(getContext());
          frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
          inflateBody(frameLayout);
          initContentAd(frameLayout, contentAd);
          NativeAdView.this.addView(frameLayout);
        }).a(mAdListener)
        .a(new c.a_2().a(2).a(new l.a_2().a(true).a()).a())
        .a();
  }

  private void initAppInstallAd(g adView, f ad) {
    TextView headLine = adView.findViewById(R.id.view_text_headline);
    TextView body = adView.findViewById(R.id.view_text_body);
    ImageView imageView = adView.findViewById(R.id.view_ad_image);
    ImageView icon = adView.findViewById(R.id.view_ad_icon);
    TextView callAction = adView.findViewById(R.id.view_text_call_to_action);

    if(ad.e() != null) {
      icon.setImageDrawable(ad.e().a());
    } else {
      icon.setVisibility(GONE);
    }
    headLine.setText(ad.b());
    callAction.setText(ad.f());
    adView.setHeadlineView(headLine);
    adView.setCallToActionView(callAction);
    adView.setIconView(icon);

    // Không có video -> ẩn video, hiện ảnh
    if (!ad.j().b()) {
      if(ad.c().size() > 0) {
        b_3 firstImage = (b_3) ad.c().get(0);
        if(firstImage != null) {
          imageView.setImageDrawable(firstImage.a());
        }
      } else {
        imageView.setVisibility(GONE);
      }

      body.setText(ad.d());
      adView.setImageView(imageView);
      adView.setBodyView(body);

      // Có video
    } else {
      body.setVisibility(GONE);
      imageView.setVisibility(GONE);

      MediaView mediaView = adView.findViewById(R.id.view_ad_video);
      mediaView.setVisibility(VISIBLE);
      adView.setMediaView(mediaView);
    }

    adView.setNativeAd(ad);
  }
  private void initContentAd(i adView, h ad) {
    TextView headLine = adView.findViewById(R.id.view_text_headline);
    TextView body = adView.findViewById(R.id.view_text_body);
    ImageView imageView = adView.findViewById(R.id.view_ad_image);
    ImageView icon = adView.findViewById(R.id.view_ad_icon);
    TextView callAction = adView.findViewById(R.id.view_text_call_to_action);

    if(ad.e() != null) {
      icon.setImageDrawable(ad.e().a());
    } else {
      icon.setVisibility(GONE);
    }
    headLine.setText(ad.b());
    callAction.setText(ad.f());
    adView.setHeadlineView(headLine);
    adView.setCallToActionView(callAction);
    adView.setLogoView(icon);

    if(ad.c().size() > 0) {
      b_3 firstImage = (b_3) ad.c().get(0);
      if(firstImage != null) {
        imageView.setImageDrawable(firstImage.a());
      }
    } else {
      imageView.setVisibility(GONE);
    }

    body.setText(ad.d());
    adView.setImageView(imageView);
    adView.setBodyView(body);

    adView.setNativeAd(ad);
  }

  private void inflateBody(d parent) {
    LinearLayout body = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout
        .layout_native_advance_body, null);
    parent.addView(body);
  }

  @Override
  protected void initAdView() {
    mNativeAd = new j(getContext());
  }

  public void setAdsize(com.google.android.gms.ads.d adSize) {
    mNativeAd.setAdSize(adSize);
  }

  @Override
  public void setAdUnitId(String id) {
    mNativeAd.setAdUnitId(id);
  }

  public b_2 getNativeAd() {
    return mAdLoader;
  }
}
