/*
 * Fills the playlist screen with the week's top tracks from LocalTopTrackHelper, ranking each
 * video by its position in the returned list. The play-all button stays hidden until the load
 * produces at least one item. The loading indicator is hidden on both success and failure.
 */
package com.free.app.ikaraoke.screen.activities;

import com.free.app.ikaraoke.content.ListVideoContent;
import com.free.app.ikaraoke.content.ListVideoContentTopTrack;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.LocalTopTrackHelper;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class LocalTopTracksActivity extends PlaylistContentActivity {
    @Override
    protected void initialize() {
        // Hidden before the base setup runs, because load() is called from super.initialize() and
        // shows the button again only when items arrive.
        mViewButtonPlayAll.hide();
        super.initialize();
    }


    @Override
    protected void load() {
        mViewListItem.showIndicator();
        final LocalTopTracksActivity activity = this;
        LocalTopTrackHelper.getTopTrackOfWeek(-1).done((DoneCallback<List<VideoContent>>) listItem -> {
            activity.mViewListItem.hideIndicator();
            for (VideoContent item : listItem) {
                // The rank comes from indexOf, so the third entry gets 3; a video that appears
                // twice gets the rank of its first occurrence.
                activity.mContentAdapter.addContent(new ListVideoContentTopTrack(item, listItem.indexOf(item) + 1));
            }
            if(activity.mContentAdapter.getItemCount() > 0) {
                activity.mViewButtonPlayAll.show();
                // The first entry's thumbnail becomes the playlist header image.
                activity.mViewPlaylistAvatarThumbnail.setImageURI(((ListVideoContent) activity.mContentAdapter.getContent(0)).getVideoThumbnailURI());
            }
            activity.setSongsNumber(activity.mContentAdapter.getItemCount());
            activity.mContentAdapter.notifyDataSetChanged();
        }).fail((FailCallback<Exception>) e -> activity.mViewListItem.hideIndicator());
    }
}
