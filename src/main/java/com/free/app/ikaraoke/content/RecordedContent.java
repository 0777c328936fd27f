/*
 * Binds a recorded take, showing the source video's thumbnail and title plus delete and record
 * buttons. Tapping the row requests playback of the recorded file. The record button requests the
 * source video for a new take. Delete asks for confirmation in a dialog before removing the take.
 * All these requests go out as ObservableRX notifications.
 */
package com.free.app.ikaraoke.content;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.RecordedFile;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.helper.record.RecordingHelper;

public class RecordedContent extends VideoContent {
	/**
	 * The path is removed from storage by RecordingHelper when the take is deleted. The id is used
	 * for the database row and the stop-playback notice.
	 */
	private String mFilePath;
	private String mFileId;

	public RecordedContent(RecordedFile file) {
		super(file.getVideo());
		mFileId = file.getId();
		mFilePath = file.getPath();
	}

	@Override
	public void bindViewHolder(ItemViewHolder holder, int position) {
		super.bindViewHolder(holder, position);
		SimpleDraweeView thumbnail = (SimpleDraweeView) holder.findChildView(R.id.view_item_video_thumbnail);
		thumbnail.setImageURI(mVideoThumbnailURI);

		TextView title = (TextView) holder.findChildView(R.id.view_item_video_title);
		title.setText(mVideoTitle);

		holder.findChildView(R.id.view_button_delete).setOnClickListener(this::onDeleteButtonClick);
		holder.findChildView(R.id.view_button_record).setOnClickListener(this::onRecordButtonClick);

	}

	@Override
	public void onItemClick(View view) {
		ObservableRX.notify(R.id.observable_on_play_recorded_file, this);
	}

	void onDeleteButtonClick(View view) {
		RecordedContent content = this;
		new AlertDialog.Builder(view.getContext()).setMessage(R.string.text_do_you_want_to_delete_this_file)
									.setPositiveButton(android.R.string.ok,
										(dialog, which) -> {
											// The stop notice goes out before the database row and
											// the files are removed, so playback of this take is
											// asked to stop before its file disappears.
											ObservableRX.notify(R.id.observable_on_stop_playback_recorded_file,
																content.getFileId());
											DBHelper.deleteRecordedFile(content.getFileId());
											RecordingHelper.deleteRecordedFiles(content.getFilePath());
											ObservableRX.notify(R.id.observable_show_toast,
																R.string.text_delete_file_successfully);
										})
									.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
									.show();
	}

	void onRecordButtonClick(View view) {
		// Unlike VideoContent.onItemClick, this skips the draw-over-apps permission check and any
		// custom click listener.
		DBHelper.updateVideoToNowPlaying(this);
		ObservableRX.notify(R.id.observable_on_play_video, this);
	}

	public String getFilePath() {
		return mFilePath;
	}

	public String getFileId() {
		return mFileId;
	}

	@Override
	public int getViewLayout() {
		return R.layout.layout_item_recorded;
	}

	@Override
	public int getViewType() {
		return ContentConstants.CONTENT_RECORDED_ITEM_TYPE;
	}
}
