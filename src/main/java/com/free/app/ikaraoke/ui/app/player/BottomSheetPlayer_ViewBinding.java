/*
 * ButterKnife binding for BottomSheetPlayer: it assigns the seek bar and title fields by id and
 * attaches debouncing click listeners to the play and close buttons that forward to the player's
 * handlers. The button views are kept so unbind() can remove those listeners; unbind() also nulls
 * the fields and throws if called a second time.
 */
package com.free.app.ikaraoke.ui.app.player;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;

public class BottomSheetPlayer_ViewBinding implements Unbinder {
    private BottomSheetPlayer target;

    /**
     * Held only so unbind can detach the listeners set in the constructor.
     */
    private View viewButtonPlay;
    private View viewButtonClose;

    public BottomSheetPlayer_ViewBinding(BottomSheetPlayer target) {
        this(target, target);
    }

    public BottomSheetPlayer_ViewBinding(BottomSheetPlayer target, View source) {
        this.target = target;

        View view;
        target.mViewSeekbar = Utils.findRequiredViewAsType(source, R.id.view_player_seek_bar, "field 'mViewSeekbar'", AppCompatSeekBar.class);
        target.mViewVideoTitle = Utils.findRequiredViewAsType(source, R.id.view_video_title, "field 'mViewVideoTitle'", TextView.class);
        // The description names the handler method, so a missing button is reported against it.
        view = Utils.findRequiredView(source, R.id.view_button_play, "method 'onPlayButtonClick'");
        viewButtonPlay = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap toggles
        // play only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view on; the close handler takes no argument.
                target.onPlayButtonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_button_close, "method 'onCloseButtonClick'");
        viewButtonClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        BottomSheetPlayer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewSeekbar = null;
        target.mViewVideoTitle = null;

        // Removing the listeners drops the buttons' references to the target through these
        // anonymous classes.
        viewButtonPlay.setOnClickListener(null);
        viewButtonPlay = null;
        viewButtonClose.setOnClickListener(null);
        viewButtonClose = null;
    }
}
