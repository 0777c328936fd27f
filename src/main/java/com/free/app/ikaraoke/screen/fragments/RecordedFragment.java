/*
 * Registers a screen with the recorded icon and title that inflates the recorded layout and sets
 * up no views of its own; initialVariable keeps the base class's empty default.
 */
package com.free.app.ikaraoke.screen.fragments;

import com.free.app.ikaraoke.R;

public class RecordedFragment extends BaseFragment {


    @Override
    protected void initialViewComponent() {

    }

    @Override
    public int getIcon() {
        return R.drawable.ic_mic_white_24dp;
    }

    @Override
    public int getTitle() {
        return R.string.text_fragment_name_recorded;
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_recorded;
    }
}
