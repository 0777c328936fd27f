/*
 * View-type ids returned by getViewType of the grid, list, top-track, recorded and suggestion
 * items, which keeps their layouts apart.
 */
package com.free.app.ikaraoke.content;

public class ContentConstants {
	public static final int CONTENT_LAYOUT_VIEW_TYPE_VIDEO_GRID = 1;
	public static final int CONTENT_LAYOUT_VIEW_TYPE_VIDEO_LIST = 2;
	public static final int CONTENT_LAYOUT_VIEW_TYPE_VIDEO_LIST_TOP_TRACK = 3;
	public static final int CONTENT_RECORDED_ITEM_TYPE = 4;
	public static final int CONTENT_SEARCH_ITEM_TYPE = 10;
}
