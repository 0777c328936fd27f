/*
 * A content adapter for search results that binds rows of view type 10 itself, treating them as
 * SuggestionContent. A tap on such a row passes the suggestion's search text to the registered
 * listener. All other view types are bound by the base adapter.
 */
package com.free.app.ikaraoke.ui.recyclerview.adapter;

import cyrivik.loadingrecyclerview.adapter.ContentAdapter;
import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import com.free.app.ikaraoke.content.SuggestionContent;

public class SearchAdapter extends ContentAdapter {

  private OnSuggestionItemClickListener mOnSuggestionItemClickListener;

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    if(holder.getItemViewType() == 10) {
      int adaptiveIndex = holder.getAdapterPosition();
      // The cast assumes every item of view type 10 is a SuggestionContent.
      SuggestionContent item = (SuggestionContent) getContent(adaptiveIndex);
      item.bindViewHolder(holder, adaptiveIndex);
      holder.getRootView().setOnClickListener(v -> {
        // The listener is read when the tap happens, so one set after binding still receives
        // clicks.
        if (mOnSuggestionItemClickListener != null) {
          mOnSuggestionItemClickListener.onSuggestionItemClick(item.getSearchText());
        }
      });
    }
    else {
      super.onBindViewHolder(holder, position);
    }
  }

  public void setOnSuggestionItemClickListener(OnSuggestionItemClickListener onSuggestionItemClickListener) {
    mOnSuggestionItemClickListener = onSuggestionItemClickListener;
  }

  public interface OnSuggestionItemClickListener {
    void onSuggestionItemClick(String text);
  }
}
