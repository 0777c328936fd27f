/*
 * A search suggestion row that displays its text. Row taps do nothing in this class, and the text
 * is exposed through getSearchText.
 */
package com.free.app.ikaraoke.content;

import android.view.View;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.item.ContentItem;
import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import com.free.app.ikaraoke.R;

public class SuggestionContent extends ContentItem {

	/**
	 * Shown as given on every bind. A null text leaves the view empty.
	 */
	private String mSearchText;

	public SuggestionContent(String text) {
		mSearchText = text;
	}

	@Override
	public void bindViewHolder(ItemViewHolder holder, int position) {
		super.bindViewHolder(holder, position);
		TextView textView = (TextView) holder.findChildView(R.id.view_search_suggestion_text);
		textView.setText(mSearchText);
	}

	@Override
	public int getViewLayout() {
		return R.layout.layout_item_search_suggestion;
	}

	@Override
	public int getViewType() {
		return ContentConstants.CONTENT_SEARCH_ITEM_TYPE;
	}

	public String getSearchText() {
		return mSearchText;
	}

	@Override
	public void onItemClick(View view) {
	}
}
