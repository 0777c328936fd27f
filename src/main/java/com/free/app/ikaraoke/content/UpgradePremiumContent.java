/*
 * An upgrade prompt row whose buy button goes through onItemClick to one optional listener. When
 * no listener is set, taps do nothing.
 */
package com.free.app.ikaraoke.content;

import android.view.View;

import cyrivik.loadingrecyclerview.item.ContentItem;
import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import com.free.app.ikaraoke.R;

public class UpgradePremiumContent extends ContentItem{

	private View.OnClickListener mOnClickListener;

	@Override
	public void bindViewHolder(ItemViewHolder holder, int position) {
		super.bindViewHolder(holder, position);
		View rootView = holder.getRootView();
		// The button is looked up from the root view on each bind, so the listener is attached
		// again to whichever holder shows this item.
		rootView.findViewById(R.id.view_button_buy_premium).setOnClickListener(this::onItemClick);
	}

	@Override
	public void onItemClick(View view) {
		if(mOnClickListener != null)
			mOnClickListener.onClick(view);
	}
	public void setOnItemClickListener(View.OnClickListener listener){
		mOnClickListener = listener;
	}

	@Override
	public int getViewLayout() {
		return R.layout.layout_upgrade_premium_content;
	}

	@Override
	public int getViewType() {
		return R.layout.layout_upgrade_premium_content;
	}
}
