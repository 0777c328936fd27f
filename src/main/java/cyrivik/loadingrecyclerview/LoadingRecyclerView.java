/*
 * Wraps a RecyclerView and a loading indicator in one FrameLayout, so callers set up the list and
 * switch a loading state through a single view. Each constructor runs initViews, which builds both
 * children, gives the list a vertical LinearLayoutManager and starts with the indicator hidden.
 * The list methods forward to the inner RecyclerView and most return this so calls can be chained.
 * showIndicator, hideIndicator and finishLoading switch the indicator together with its
 * RelativeLayout wrapper.
 */
package cyrivik.loadingrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.wang.avi.AVLoadingIndicatorView;

public class LoadingRecyclerView extends FrameLayout {
    RecyclerView recyclerView;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView.Adapter adapter;

    LoadListener loadListener;

    public LoadingRecyclerView(Context context) {
        super(context);

        initViews();
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * While the constructor runs this view has no parent, so getRootView() returns the view itself
     * and both children are added to this FrameLayout. The list is added first, so the indicator
     * wrapper is drawn above it.
     */
    private void initViews() {
        recyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        ((ViewGroup) this.getRootView()).addView(recyclerView);

        loadingIndicator = new AVLoadingIndicatorView(getContext());
        // The indicator is 100 by 100 pixels, and the RelativeLayout wrapper exists so that
        // CENTER_IN_PARENT can centre it; -1 is the value RelativeLayout uses for a true rule.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(100, 100);
        indicatorParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        loadingIndicator.setLayoutParams(indicatorParams);
        loadingIndicator.setIndicatorColor(Color.parseColor("#cccccc"));
        loadingIndicator.setIndicator("BallBeatIndicator");
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(loadingIndicator);
        ((ViewGroup) this.getRootView()).addView(layout);

        configureLayoutManager();

        // Runs last because hideIndicator reaches the indicator's parent, which only exists once
        // the wrapper has been added above.
        hideIndicator();
    }

    private void configureLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps up to ten off-screen item views ready for reuse without rebinding. This is set on
        // the RecyclerView itself, so it stays in effect when setLayoutManager later swaps in
        // another manager.
        recyclerView.setItemViewCacheSize(10);
    }

    public LoadingRecyclerView setAdapter(final RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        return this;
    }

    public LoadingRecyclerView setLayoutManager(RecyclerView.LayoutManager layoutManger) {
        recyclerView.setLayoutManager(layoutManger);
        return this;
    }

    public LoadingRecyclerView addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public LoadingRecyclerView addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
        return this;
    }

    public void setIndicatorColor(@ColorInt int color) {
        loadingIndicator.setIndicatorColor(color);
    }

    /**
     * Both this method and hideIndicator cast the indicator's parent to RelativeLayout, so they
     * depend on the wrapper built in initViews. While the wrapper is GONE it takes no space and
     * does not cover the list.
     */
    public void showIndicator() {
        loadingIndicator.show();
        ((RelativeLayout) loadingIndicator.getParent()).setVisibility(View.VISIBLE);
    }

    public void hideIndicator() {
        ((RelativeLayout) loadingIndicator.getParent()).setVisibility(View.GONE);
        loadingIndicator.hide();
    }

    public void finishLoading() {
        hideIndicator();
    }

    public void setIndicatorIcon(String indicator) {
        loadingIndicator.setIndicator(indicator);
    }

    public void setNestedScrollView(boolean nestedScrollView) {
        recyclerView.setNestedScrollingEnabled(nestedScrollView);
    }

    /**
     * Applies the animation to the inner list's items rather than to this FrameLayout's own two
     * children.
     */
    @Override
    public void setLayoutAnimation(LayoutAnimationController controller) {
        recyclerView.setLayoutAnimation(controller);
    }

    public void setLoad(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener {

    }
}
