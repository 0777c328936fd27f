/*
 * Shows a list row with a rank number taken at construction, using its own layout and view type.
 * The popup menu behaviour is inherited unchanged.
 */
package com.free.app.ikaraoke.content;

import android.widget.TextView;

import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import com.free.app.ikaraoke.R;
import com.google.api.services.youtube.model.Video;

public class ListVideoContentTopTrack extends ListVideoContent {

	/**
	 * The rank is printed exactly as the caller gave it, with no offset, so a position of 1 shows
	 * "1".
	 */
	private int mPosition = 0;

	public ListVideoContentTopTrack(VideoContent video, int position) {
		super(video.getVideoId(), video.getVideoTitle(), video.getVideoThumbnailURI(), video.getVideoDuration());
		mPosition = position;
	}

	public ListVideoContentTopTrack(Video video, int position) {
		super(video);
		mPosition = position;
	}

	public ListVideoContentTopTrack(String videoId, String videoTitle, String videoThumbnailUrl, String videoDuration) {
		// This constructor leaves the rank at its default of 0, so the row shows 0.
		super(videoId, videoTitle, videoThumbnailUrl, videoDuration);
	}

	@Override
	public void bindViewHolder(ItemViewHolder holder, int position) {
		super.bindViewHolder(holder, position);
		TextView topPosition = (TextView) holder.findChildView(R.id.view_item_video_top_position);
		topPosition.setText(String.valueOf(mPosition));
	}

	@Override
	public int getViewLayout() {
		return R.layout.layout_item_video_list_top_track;
	}

	@Override
	public int getViewType() {
		return ContentConstants.CONTENT_LAYOUT_VIEW_TYPE_VIDEO_LIST_TOP_TRACK;
	}

}
