/*
 * ButterKnife view binding for BlockItemLayout: the constructor looks up each of the four
 * annotated children by id in the source view and stores them in the target's fields, failing if
 * one is missing or has the wrong type. unbind() clears those fields and may run only once.
 */
package com.free.app.ikaraoke.ui.app.blockitems;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.app.ikaraoke.R;

public class BlockItemLayout_ViewBinding implements Unbinder {
    private BlockItemLayout target;

    public BlockItemLayout_ViewBinding(BlockItemLayout target) {
        // The view itself is the source, matching ButterKnife.bind(this) on a custom view whose
        // children were inflated into it.
        this(target, target);
    }

    public BlockItemLayout_ViewBinding(BlockItemLayout target, View source) {
        this.target = target;

        // A missing id or mismatched type throws, with the quoted field name in the message.
        target.mViewListItem = Utils.findRequiredViewAsType(source, R.id.view_list_item, "field 'mViewListItem'", LoadingRecyclerView.class);
        target.mViewBlockSeeAllWrapper = Utils.findRequiredViewAsType(source, R.id.view_block_see_all_wrapper, "field 'mViewBlockSeeAllWrapper'", LinearLayout.class);
        target.mViewBlockTitleIcon = Utils.findRequiredViewAsType(source, R.id.view_block_title_icon, "field 'mViewBlockTitleIcon'", ImageView.class);
        target.mViewBlockTitleText = Utils.findRequiredViewAsType(source, R.id.view_block_title_text, "field 'mViewBlockTitleText'", TextView.class);
    }

    @Override
    public void unbind() {
        BlockItemLayout target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewListItem = null;
        target.mViewBlockSeeAllWrapper = null;
        target.mViewBlockTitleIcon = null;
        target.mViewBlockTitleText = null;
    }
}
