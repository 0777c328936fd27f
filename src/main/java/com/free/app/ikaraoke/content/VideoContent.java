/*
 * Base video item that holds an id, title, thumbnail URL and duration, built from a YouTube Video,
 * a DBVideo, plain strings or a Parcel. Every constructor ends by calling init, a hook that
 * subclasses use to set up their own state. A tap first checks the draw-over-apps permission. It
 * then either marks the video as now playing and posts a play notice, or hands the item to a
 * listener set through setItemClickListener.
 */
package com.free.app.ikaraoke.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import cyrivik.loadingrecyclerview.item.ContentItem;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.PermissionHelper;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.DBVideo;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;

public class VideoContent extends ContentItem implements Parcelable {

	protected String mVideoId;
	protected String mVideoTitle;
	protected String mVideoThumbnailURI;
	/**
	 * Starts empty rather than null. The Video constructor never sets it, so items built from API
	 * results keep this empty duration.
	 */
	protected String mVideoDuration = "";
	private OnItemClickListener mItemClickListener;

	public static final Parcelable.Creator<VideoContent> CREATOR =
			new Parcelable.Creator<VideoContent>() {

				@Override
				public VideoContent createFromParcel(Parcel parcel) {
					// Always rebuilds a base VideoContent, so a parcelled subclass comes back as
					// the base type without its extra fields.
					return new VideoContent(parcel);
				}

				@Override
				public VideoContent[] newArray(int size) {
					return new VideoContent[size];
				}
			};

	protected VideoContent(Parcel parcel) {
		// Reads happen in the same order that writeToParcel writes. Changing one order without the
		// other mixes up the fields.
		mVideoId = parcel.readString();
		mVideoTitle = parcel.readString();
		mVideoThumbnailURI = parcel.readString();
		mVideoDuration = parcel.readString();
		init();
	}

	public VideoContent(Video video) {
		// A null video, snippet or thumbnail set leaves the matching fields null. Only the
		// high-quality thumbnail URL is used.
		if (video != null) {
			mVideoId = video.getId();
			VideoSnippet snippet = video.getSnippet();
			if (snippet != null) {
				mVideoTitle = snippet.getTitle();
				if (snippet.getThumbnails() != null) {
					if (snippet.getThumbnails().getHigh() != null) {
						if (snippet.getThumbnails().getHigh().getUrl() != null) {
							mVideoThumbnailURI = snippet.getThumbnails().getHigh().getUrl();
						}
					}
				}
			}
		}
		init();
	}

	public VideoContent(DBVideo video) {
		mVideoId = video.getId();
		mVideoTitle = video.getTitle();
		mVideoThumbnailURI = video.getImageURI();
		mVideoDuration = video.getDuration();
		init();
	}

	public VideoContent(String videoId, String videoTitle, String videoThumbnailUrl, String videoDuration) {
		mVideoId = videoId;
		mVideoTitle = videoTitle;
		mVideoThumbnailURI = videoThumbnailUrl;
		mVideoDuration = videoDuration;
		init();
	}

	/**
	 * Runs inside the base constructor, before subclass field initializers, so subclass fields
	 * assigned here must not have initializers.
	 */
	protected void init() {

	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(mVideoId);
		parcel.writeString(mVideoTitle);
		parcel.writeString(mVideoThumbnailURI);
		parcel.writeString(mVideoDuration);
	}

	@Override
	public void onItemClick(View view) {
		if (!PermissionHelper.isAllowDrawOverApps()) {
			PermissionHelper.showPopupRequestPermission();
			return;
		}
		if (mItemClickListener == null) {
			DBHelper.updateVideoToNowPlaying(this);
			ObservableRX.notify(R.id.observable_on_play_video, this);
		} else {
			mItemClickListener.onItemClicked(this);
		}
	}

	@Override
	public int getViewLayout() {
		return 0;
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getVideoId() {
		return mVideoId;
	}

	public String getVideoTitle() {
		return mVideoTitle;
	}

	public String getVideoThumbnailURI() {
		return mVideoThumbnailURI;
	}

	public String getVideoDuration() {
		return mVideoDuration;
	}

	public VideoContent setItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
		return this;
	}

	public interface OnItemClickListener {
		void onItemClicked(VideoContent model);
	}
}
