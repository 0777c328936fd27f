/*
 * Connects a ControllerLayout to its views. Each view is looked up by id inside a source view,
 * assigned to the layout's fields, and has its click routed to the matching handler. Views that
 * received listeners are kept so unbind can detach them and drop the field references. A binding
 * can be used only once: a second unbind throws.
 */
package com.free.app.ikaraoke.ui.viewpager.player.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;

import rm.com.audiowave.AudioWaveView;

public class ControllerLayout_ViewBinding implements Unbinder {
    private ControllerLayout target;

    private View playButtonView;
    private View prevButtonView;
    private View nextButtonView;
    private View goHdButtonView;
    private View recordButtonView;

    public ControllerLayout_ViewBinding(ControllerLayout target) {
        // ControllerLayout is itself a View, so it serves as the source whose children are
        // searched.
        this(target, target);
    }

    public ControllerLayout_ViewBinding(ControllerLayout target, View source) {
        this.target = target;

        // Every lookup is required: a missing id, or a view of another type, throws with the field
        // name in the message.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.view_progress_bar, "field 'mSeekBar'", AudioWaveView.class);
        target.mViewVideoTitle = Utils.findRequiredViewAsType(source, R.id.view_video_title, "field 'mViewVideoTitle'", TextView.class);
        target.mViewVideoSubTitle = Utils.findRequiredViewAsType(source, R.id.view_video_subtitle, "field 'mViewVideoSubTitle'", TextView.class);
        View view;
        // The play button is found once and used both for the field and for its click handler.
        view = Utils.findRequiredView(source, R.id.view_play_button, "field 'mViewPlayButton' and method 'onPlayButtonClick'");
        target.mViewPlayButton = Utils.castView(view, R.id.view_play_button, "field 'mViewPlayButton'", ImageView.class);
        playButtonView = view;
        // The debouncing listener drops taps that arrive before the previous tap's re-enable has
        // run on the main thread, so a quick double tap toggles play only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayButtonClick();
            }
        });
        // Previous and next have handlers but no fields, so only the view reference is kept, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.view_prev_button, "method 'onPrevButtonClick'");
        prevButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrevButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_next_button, "method 'onNextButtonClick'");
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_go_hd_button, "method 'onGoHDButtonClick'");
        goHdButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The HD and record handlers receive the tapped view, passed through as p0.
                target.onGoHDButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_record_button_wrapper, "method 'onRecordingButtonClick'");
        recordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecordingButtonClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ControllerLayout target = this.target;
        // target is cleared before anything else, so a second call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeekBar = null;
        target.mViewVideoTitle = null;
        target.mViewVideoSubTitle = null;
        target.mViewPlayButton = null;

        // Listeners are removed so the views no longer call into the layout after unbinding.
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        prevButtonView.setOnClickListener(null);
        prevButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        goHdButtonView.setOnClickListener(null);
        goHdButtonView = null;
        recordButtonView.setOnClickListener(null);
        recordButtonView = null;
    }
}
