/*
 * Holds two parallel arrays, indexed by player page position, that pair each page's title string
 * resource with its layout resource: index 0 is the controller page, 1 now playing and 2
 * recommended.
 */
package com.free.app.ikaraoke.ui.viewpager.player;

import com.free.app.ikaraoke.R;

public class PlayerViewPagerConfig {

    // Title string resource of each pager
    public static final Integer[] mPagerTitle = new Integer[]{
            R.string.text_controller,
            R.string.text_playing_pager_title,
            R.string.text_recommended_pager_title
    };

    // Layout resource of each pager
    public static final Integer[] mPagerViewLayoutClass = new Integer[]{
            R.layout.layout_player_controller,
            R.layout.layout_player_now_playing,
            R.layout.layout_player_recommended
    };
}
