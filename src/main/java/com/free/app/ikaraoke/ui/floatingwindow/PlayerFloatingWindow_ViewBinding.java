/*
 * Connects PlayerFloatingWindow's annotated fields to views and dimension resources; this is the
 * pairing that ButterKnife.bind(this, view) applies in that class's initialize. The constructor
 * fills each view field from the source view by id, and fails with a message naming the field when
 * a view is missing or has the wrong type. It also reads the two minimized sizes as pixel values.
 * unbind releases the view fields once, and a second call throws.
 */
package com.free.app.ikaraoke.ui.floatingwindow;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.ui.webview.AdvanceWebView;
import com.wang.avi.AVLoadingIndicatorView;

import me.relex.circleindicator.CircleIndicator;

public class PlayerFloatingWindow_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private PlayerFloatingWindow target;

    public PlayerFloatingWindow_ViewBinding(PlayerFloatingWindow target) {
        // The window acts as its own source, so every lookup searches its own children.
        this(target, target);
    }

    public PlayerFloatingWindow_ViewBinding(PlayerFloatingWindow target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the stated
        // class, and the quoted field name goes into that error.
        target.mViewWebView = Utils.findRequiredViewAsType(source, R.id.view_webview, "field 'mViewWebView'", AdvanceWebView.class);
        target.mOverlayView = Utils.findRequiredView(source, R.id.view_overlay_view, "field 'mOverlayView'");
        target.mLayoutControls = Utils.findRequiredViewAsType(source, R.id.view_layout_controls, "field 'mLayoutControls'", RelativeLayout.class);
        target.mVideoIndicator = Utils.findRequiredViewAsType(source, R.id.view_video_indicator, "field 'mVideoIndicator'", AVLoadingIndicatorView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.view_seekbar, "field 'mSeekBar'", SeekBar.class);
        target.mTextTimeRunning = Utils.findRequiredViewAsType(source, R.id.view_text_time_running, "field 'mTextTimeRunning'", TextView.class);
        target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.view_play_button, "field 'mPlayButton'", ImageView.class);
        target.mNextButton = Utils.findRequiredViewAsType(source, R.id.view_next_button, "field 'mNextButton'", ImageView.class);
        target.mPrevButton = Utils.findRequiredViewAsType(source, R.id.view_prev_button, "field 'mPrevButton'", ImageView.class);
        target.mGoHdButton = Utils.findRequiredViewAsType(source, R.id.view_go_hd_button, "field 'mGoHdButton'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_player_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mContainer = Utils.findRequiredView(source, R.id.view_container, "field 'mContainer'");
        target.mViewIndicator = Utils.findRequiredViewAsType(source, R.id.view_circle_indicator, "field 'mViewIndicator'", CircleIndicator.class);
        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.view_back_button, "field 'mBackButton'", ImageView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // getDimensionPixelSize rounds the resource to whole pixels and never yields 0 for a
        // non-zero size.
        target.mMinimizeWidth = res.getDimensionPixelSize(R.dimen.dimen_minimize_width_small);
        target.mMinimizeHeight = res.getDimensionPixelSize(R.dimen.dimen_minimize_height_small);
    }

    @Override
    public void unbind() {
        PlayerFloatingWindow target = this.target;
        // A second unbind fails fast instead of clearing fields on a target already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are released; the two dimension ints keep their values.
        target.mViewWebView = null;
        target.mOverlayView = null;
        target.mLayoutControls = null;
        target.mVideoIndicator = null;
        target.mSeekBar = null;
        target.mTextTimeRunning = null;
        target.mPlayButton = null;
        target.mNextButton = null;
        target.mPrevButton = null;
        target.mGoHdButton = null;
        target.mViewPager = null;
        target.mContainer = null;
        target.mViewIndicator = null;
        target.mBackButton = null;
    }
}
