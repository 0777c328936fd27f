/*
 * Supplies the shared lifecycle for the app's screen fragments. onCreateView inflates the layout a
 * subclass names and binds its annotated fields to that view. onViewCreated then calls initialize,
 * which runs initialVariable before initialViewComponent. Each subclass also supplies an icon and
 * a title resource.
 */
package com.free.app.ikaraoke.screen.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    public static final int LAYOUT_RESOURCE_NO_LAYOUT = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass that returns LAYOUT_RESOURCE_NO_LAYOUT gets no view and no binding, and
        // initialize never runs for it.
        if (getViewResourceId() == LAYOUT_RESOURCE_NO_LAYOUT) {
            return null;
        }
        View rootView = inflater.inflate(getViewResourceId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            initialize();
        }
    }

    /**
     * The order matters: subclasses create adapters and data in initialVariable, and
     * initialViewComponent then attaches them to the bound views.
     */
    protected void initialize() {
        initialVariable();
        initialViewComponent();
    }

    protected void initialVariable() {

    }

    /**
     * Looks up a view in the fragment's root view, or returns null before the view exists or after
     * it is destroyed. The cast is unchecked, so a wrong T fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (getView() != null) {
            return (T) getView().findViewById(id);
        }
        return null;
    }

    protected abstract int getViewResourceId();

    protected abstract void initialViewComponent();

    public abstract int getIcon();

    public abstract int getTitle();
}
