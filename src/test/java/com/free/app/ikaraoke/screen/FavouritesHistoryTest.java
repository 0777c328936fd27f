/*
 * Drives the favourites and history tabs of MainActivity as a user would. The tests tap the like
 * button, popup-menu actions and play-all, then check the toasts, DBHelper's stored state, the
 * list rows and the subtitles. openMenu taps a row's more button and returns the popup that
 * Robolectric recorded last. subtitle reads a tab's song count.
 */
package com.free.app.ikaraoke.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.GridVideoContent;
import com.free.app.ikaraoke.content.ListVideoContent;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.screen.activities.MainActivity;
import com.free.app.ikaraoke.screen.fragments.FavouritesFragment;
import com.free.app.ikaraoke.screen.fragments.HistoryFragment;

import cyrivik.loadingrecyclerview.adapter.ContentAdapter;
import cyrivik.loadingrecyclerview.item.ItemViewHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavouritesHistoryTest extends AppTestBase {
    /**
     * position is a child index among the RecyclerView's current rows, not an adapter position.
     */
    private static PopupMenu openMenu(RecyclerView list, int position) {
        list.getChildAt(position).findViewById(R.id.view_item_video_more_action_button).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static String subtitle(View tab) {
        return ((TextView) tab.findViewById(R.id.view_playlist_subtitle)).getText().toString();
    }

    @Test
    public void likeButtonAndMenuAddAndRemoveFavourites() {
        MainActivity main = startMain();
        RecyclerView grid = list(main.findViewById(R.id.view_block_top_tracks), "top tracks", 4);
        // Grid row 1 is "Perfect", the video with id vPerfect002, as the asserts below show.
        grid.getChildAt(1).findViewById(R.id.view_item_video_like_button).performClick();
        idle();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(DBHelper.isFavouritesVideo("vPerfect002"));

        View favourites = tab(main, FavouritesFragment.class);
        RecyclerView list = list(favourites, "the favourites", 1);
        assertEquals(Arrays.asList("Perfect - Ed Sheeran Karaoke"), texts(list));
        // The count and the empty-state layout follow the database without reopening the tab.
        assertEquals("1 songs", subtitle(favourites));
        assertEquals(View.GONE, favourites.findViewById(R.id.view_layout_no_item).getVisibility());

        favourites.findViewById(R.id.view_button_play_all).performClick();
        idle();
        // Play all puts the favourite first in the type-3 playlist and shows the floating player.
        assertEquals("vPerfect002", DBHelper.getPlaylistByType(3).getListVideo().get(0).getId());
        assertEquals(View.VISIBLE, floatingWindow().getVisibility());

        PopupMenu menu = openMenu(list, 0);
        // The menu's label follows the liked state, so a liked video offers "Unlike".
        assertEquals("Unlike", menu.getMenu().findItem(R.id.menu_item_favourites).getTitle().toString());
        menu.getMenu().performIdentifierAction(R.id.menu_item_favourites, 0);
        idle();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(DBHelper.isFavouritesVideo("vPerfect002"));
        // After unliking, the subtitle drops to 0 and the empty-state layout shows again.
        assertEquals("0 songs", subtitle(favourites));
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.view_layout_no_item).getVisibility());
    }

    @Test
    public void historyListsPlayedVideosNewestFirstAndRemoveTakesOneOut() throws Exception {
        MainActivity main = startMain();
        for (String id : new String[]{"a", "b", "c"}) {
            // Clicking each item with a null view plays it as if tapped. The sleep keeps the plays
            // on different milliseconds, so the newest-first order is fixed as c, b, a.
            new GridVideoContent(id, "Song " + id, "", "PT3M").onItemClick(null);
            idle();
            Thread.sleep(2);
        }
        View history = tab(main, HistoryFragment.class);
        RecyclerView list = list(history, "the history", 3);
        assertEquals(Arrays.asList("Song c", "Song b", "Song a"), texts(list));
        assertEquals("3 songs", subtitle(history));

        PopupMenu menu = openMenu(list, 1);
        // Row 1 is "Song b"; removing it leaves only c and a.
        menu.getMenu().performIdentifierAction(R.id.menu_item_remove, 0);
        idle();
        assertEquals("Video removed", ShadowToast.getTextOfLatestToast());
        list = list(history, "the history", 2);
        assertEquals(Arrays.asList("Song c", "Song a"), texts(list));

        history.findViewById(R.id.view_button_play_all).performClick();
        idle();
        // Play all queues the two remaining videos with the newest, c, first.
        assertEquals(2, DBHelper.getPlaylistByType(3).getListVideo().size());
        assertEquals("c", DBHelper.getPlaylistByType(3).getListVideo().get(0).getId());

        // the first item rebound to the second row opens its menu there
        ListVideoContent first = (ListVideoContent) ((ContentAdapter) list.getAdapter()).getContent(0);
        // A popup is opened on row 0 first. The same content is then bound to row 1's holder, and
        // tapping row 1 must anchor the new popup on row 1's button, not the earlier one.
        openMenu(list, 0);
        first.bindViewHolder((ItemViewHolder) list.findViewHolderForAdapterPosition(1), 0);
        View moreButton = list.getChildAt(1).findViewById(R.id.view_item_video_more_action_button);
        moreButton.performClick();
        assertEquals(moreButton, ReflectionHelpers.getField(ShadowPopupMenu.getLatestPopupMenu(), "mAnchor"));
    }
}
