/*
 * Binds a video as a grid tile with a title, a thumbnail and a like button whose icon shows
 * whether the video is in favourites. Tapping the button toggles the favourite record through
 * DBHelper, posts a toast message and rebinds the same holder so the icon matches the new state.
 * The copy constructor takes only the id, title, thumbnail and duration, so a click listener set
 * on the source item is not carried over.
 */
package com.free.app.ikaraoke.content;

import android.widget.ImageView;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.DBVideo;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.google.api.services.youtube.model.Video;

public class GridVideoContent extends VideoContent {

	public GridVideoContent(Video video) {
		super(video);
	}

	public GridVideoContent(DBVideo video) {
		super(video);
	}

	public GridVideoContent(String videoId, String videoTitle, String videoThumbnailUrl, String videoDuration) {
		super(videoId, videoTitle, videoThumbnailUrl, videoDuration);
	}

	public GridVideoContent(VideoContent video) {
		super(video.getVideoId(), video.getVideoTitle(), video.getVideoThumbnailURI(), video.getVideoDuration());
	}

	@Override
	public void bindViewHolder(ItemViewHolder holder, int position) {
		super.bindViewHolder(holder, position);
		TextView videoTitleTV = (TextView) holder.findChildView(R.id.view_item_video_title);
		videoTitleTV.setText(mVideoTitle);

		SimpleDraweeView thumbnailView = (SimpleDraweeView) holder.findChildView(R.id.view_item_video_thumbnail);
		thumbnailView.setImageURI(mVideoThumbnailURI);

		ImageView likeBtn = (ImageView) holder.findChildView(R.id.view_item_video_like_button);
		int likeIcon;
		// The icon is read from the database on every bind, so a recycled holder shows this
		// video's state rather than the state of the item it showed before.
		if(DBHelper.isFavouritesVideo(getVideoId())){
			likeIcon = R.drawable.ic_favorite_pinky_red_24dp;
		}else{
			likeIcon = R.drawable.ic_favorite_border_white_24dp;
		}
		likeBtn.setImageResource(likeIcon);
		GridVideoContent content = this;
		holder.findChildView(R.id.view_item_video_like_button).setOnClickListener(view -> {
			int msgRes;
			if(DBHelper.isFavouritesVideo(content.getVideoId())){
				DBHelper.removeVideoFromFavourites(content.getVideoId());
				msgRes = R.string.text_removed_video_to_favourites;
			}else{
				DBHelper.addVideoToFavourites(content);
				msgRes = R.string.text_added_video_to_favourites;
			}
			ObservableRX.notify(R.id.observable_show_toast, msgRes);
			// Rebinding refreshes the icon and replaces this listener with a fresh one for the
			// same position.
			content.bindViewHolder(holder, position);
		});
	}

	@Override
	public int getViewLayout() {
		return R.layout.layout_item_video_grid;
	}

	@Override
	public int getViewType() {
		return ContentConstants.CONTENT_LAYOUT_VIEW_TYPE_VIDEO_GRID;
	}


}
