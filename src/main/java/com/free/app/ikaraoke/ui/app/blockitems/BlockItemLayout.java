/*
 * Vertical block holding a titled list: it inflates a layout with a loading recycler view, a title
 * icon and text, and a "see all" area, then attaches its own ContentAdapter to the list. Callers
 * configure it through chained setters that each return this, then call load(), which shows the
 * list's indicator and hands both the list and the adapter to the registered listener to fill. The
 * listener does the fetching; this class only owns the adapter and passes it out. refresh() asks
 * the adapter to rebind every current row without changing the item count.
 */
package com.free.app.ikaraoke.ui.app.blockitems;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;
import cyrivik.loadingrecyclerview.adapter.ContentAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.app.ikaraoke.R;

public class BlockItemLayout extends LinearLayout {

    /**
     * These fields are filled by ButterKnife.bind in initialize(); they cannot be private because
     * the binding class in this package assigns them directly.
     */
    @BindView(R.id.view_list_item)
    protected LoadingRecyclerView mViewListItem;
    @BindView(R.id.view_block_see_all_wrapper)
    protected LinearLayout mViewBlockSeeAllWrapper;
    @BindView(R.id.view_block_title_icon)
    protected ImageView mViewBlockTitleIcon;
    @BindView(R.id.view_block_title_text)
    protected TextView mViewBlockTitleText;

    /**
     * Created once per view in initialVariable() and never replaced, so the adapter given to the
     * listener is the same one the list shows.
     */
    private ContentAdapter mContentAdapter;
    private OnLoadContentListener mListener;

    public BlockItemLayout(Context context) {
        super(context);
        initialize();
    }

    public BlockItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BlockItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Order matters: the layout must be inflated into this view before bind can find its children,
     * and the adapter must exist before initialViewComponent attaches it.
     */
    private void initialize() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_block_more_item, this);
        ButterKnife.bind(this);
        initialVariable();
        initialViewComponent();
    }

    private void initialVariable() {
        mContentAdapter = new ContentAdapter();
    }

    private void initialViewComponent() {
        mViewListItem.setAdapter(mContentAdapter);
        mViewListItem.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        mViewListItem.setIndicatorIcon("BallTrianglePathIndicator");
    }

    /**
     * Adds rather than replaces, so calling it twice stacks two decorations.
     */
    public BlockItemLayout setDivider(RecyclerView.ItemDecoration dividerDecoration) {
        mViewListItem.addItemDecoration(dividerDecoration);
        return this;
    }

    public BlockItemLayout setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mViewListItem.setLayoutManager(layoutManager);
        return this;
    }

    public BlockItemLayout setListItemLayoutAnimation(LayoutAnimationController listItemLayoutAnimation) {
        mViewListItem.setLayoutAnimation(listItemLayoutAnimation);
        return this;
    }

    /**
     * Adds another listener on each call; earlier ones stay registered.
     */
    public BlockItemLayout setOnScrollListener(RecyclerView.OnScrollListener mOnScrollListener) {
        mViewListItem.addOnScrollListener(mOnScrollListener);
        return this;
    }

    public BlockItemLayout setNestedScrolling(boolean isNestedScrolling) {
        mViewListItem.setNestedScrollView(isNestedScrolling);
        return this;
    }

    public BlockItemLayout setIsShowNoItemLayout(boolean isShowNoItemLayout) {
        mContentAdapter.setShowNoItemLayout(isShowNoItemLayout);
        return this;
    }

    public BlockItemLayout setShowNoItemLayout(int layoutId) {
        mContentAdapter.setNoItemLayoutId(layoutId);
        return this;
    }

    public BlockItemLayout setLoadListener(OnLoadContentListener listener) {
        mListener = listener;
        return this;
    }

    public BlockItemLayout setOnSeeAllClickListener(View.OnClickListener listener) {
        mViewBlockSeeAllWrapper.setOnClickListener(listener);
        return this;
    }

    public BlockItemLayout setSeeAllVisible(boolean isVisible) {
        mViewBlockSeeAllWrapper.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    /**
     * A null argument leaves the current title or icon unchanged, so either can be updated on its
     * own.
     */
    public BlockItemLayout setBlockTitle(String blockTitle, Integer drawableId) {
        if (blockTitle != null) {
            mViewBlockTitleText.setText(blockTitle);
        }
        if (drawableId != null) {
            mViewBlockTitleIcon.setImageResource(drawableId);
        }
        return this;
    }

    /**
     * Does nothing, not even showing the indicator, until a listener is set; this method never
     * hides the indicator again.
     */
    public void load() {
        if (mListener != null) {
            mViewListItem.showIndicator();
            mListener.onLoad(mViewListItem, mContentAdapter);
        }
    }

    public void refresh() {
        if (mContentAdapter != null) {
            // Rebinds rows 0 to getItemCount()-1 in place; with an empty adapter the range has
            // length zero.
            mContentAdapter.notifyItemRangeChanged(0, mContentAdapter.getItemCount());
        }
    }

    /**
     * Callback through which the caller loads content into the adapter handed over by load().
     */
    public interface OnLoadContentListener {
        void onLoad(LoadingRecyclerView recyclerView, ContentAdapter adapter);
    }
}
