/*
 * Binds a video as a list row with a more-actions button that opens a popup menu built from
 * mListPopupMenuItem. init, which the base constructor calls, seeds the list with a favourites
 * toggle, and addMenuItem appends more entries. Each entry's menu order is its index in the list,
 * and a click is routed back to that entry's listener by its order. The favourites title switches
 * between like and unlike each time the menu opens.
 */
package com.free.app.ikaraoke.content;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.DBVideo;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;

public class ListVideoContent extends VideoContent {
    protected PopupMenu mPopupMenu;
    protected View mPopupMenuAnchor;
    /**
     * Filled in init, which runs inside the super constructor. This field must stay without an
     * initializer, because an initializer would run afterwards and replace the seeded list.
     */
    protected ArrayList<PopupMenuItem> mListPopupMenuItem;

    public ListVideoContent(Video video) {
        super(video);
    }

    public ListVideoContent(String videoId, String videoTitle, String videoThumbnailUrl, String videoDuration) {
        super(videoId, videoTitle, videoThumbnailUrl, videoDuration);
    }

    public ListVideoContent(DBVideo video) {
        super(video);
    }

    @Override
    protected void init() {
        mListPopupMenuItem = new ArrayList<>();
        mListPopupMenuItem.add(new PopupMenuItem(R.id.menu_item_favourites, R.string.text_like, this::onFavouritesMenuClick));
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        TextView videoTitleTV = (TextView) holder.findChildView(R.id.view_item_video_title);
        videoTitleTV.setText(mVideoTitle);

        SimpleDraweeView thumbnailView = (SimpleDraweeView) holder.findChildView(R.id.view_item_video_thumbnail);
        thumbnailView.setImageURI(mVideoThumbnailURI);
        ListVideoContent content = this;
        holder.findChildView(R.id.view_item_video_more_action_button).setOnClickListener(view -> {
            content.openActionMenu(view);
        });
    }

    /**
     * Items added after the popup was built for the current anchor appear only once the menu is
     * rebuilt for a new anchor view.
     */
    public ListVideoContent addMenuItem(PopupMenuItem item) {
        mListPopupMenuItem.add(item);
        return this;
    }

    private void openActionMenu(View parentView) {
        // The menu is rebuilt only when none exists or when the button view has changed, as
        // happens when this item is bound to a different holder.
        if(mPopupMenu == null || mPopupMenuAnchor != parentView){
            mPopupMenuAnchor = parentView;
            mPopupMenu = new PopupMenu(parentView.getContext(), parentView);
            mPopupMenu.inflate(R.menu.menu_more_action);
            for(PopupMenuItem item : mListPopupMenuItem){
                // indexOf compares with equals, which PopupMenuItem does not override, so the same
                // instance added twice gets the first index both times.
                mPopupMenu.getMenu().add(0, item.getMenuIdRes(), mListPopupMenuItem.indexOf(item), item.getMenuTextRes());
            }
            mPopupMenu.setOnMenuItemClickListener(this::onMenuItemClickListener);
        }
        int favouritesMenu = R.string.text_like;
        // Read on each open because the favourite state can change between openings, for example
        // from another item showing the same video.
        if(DBHelper.isFavouritesVideo(getVideoId())){
            favouritesMenu = R.string.text_unlike;
        }
        mPopupMenu.getMenu().findItem(R.id.menu_item_favourites).setTitle(favouritesMenu);
        mPopupMenu.show();
    }

    // the menu order of each item is its index in mListPopupMenuItem
    protected boolean onMenuItemClickListener (MenuItem item){
        // For example, the favourites entry seeded in init has order 0, so clicking it calls
        // onFavouritesMenuClick with this item.
        mListPopupMenuItem.get(item.getOrder()).getListener().onClick(this);
        return false;
    }

    protected void onFavouritesMenuClick(VideoContent video) {
        int msgRes;
        if (!DBHelper.isFavouritesVideo(video.getVideoId())) {
            DBHelper.addVideoToFavourites(video);
            msgRes = R.string.text_added_video_to_favourites;
        } else {
            DBHelper.removeVideoFromFavourites(video.getVideoId());
            msgRes = R.string.text_removed_video_to_favourites;
        }
        ObservableRX.notify(R.id.observable_show_toast, msgRes);
    }

    @Override
    public int getViewLayout() {
        return R.layout.layout_item_video_list;
    }

    @Override
    public int getViewType() {
        return ContentConstants.CONTENT_LAYOUT_VIEW_TYPE_VIDEO_LIST;
    }

    public static class PopupMenuItem{
        int mMenuIdRes;
        int mMenuTextRes;
        OnMenuItemClickListener listener;

        public PopupMenuItem(int menuIdRes, int mMenuTextRes, OnMenuItemClickListener listener) {
            this.mMenuIdRes = menuIdRes;
            this.mMenuTextRes = mMenuTextRes;
            this.listener = listener;
        }

        public int getMenuIdRes() {
            return mMenuIdRes;
        }

        public int getMenuTextRes() {
            return mMenuTextRes;
        }

        public OnMenuItemClickListener getListener() {
            return listener;
        }
    }

    public interface OnMenuItemClickListener{
        void onClick(VideoContent videoContent);
    }
}
