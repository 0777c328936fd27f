/*
 * Drives the search screen end to end: each test opens SearchActivity, types into its input box or
 * taps rows, and then reads the result list back as text. The same list shows the recent keywords
 * on open, suggestions while typing and video results after a search, so the tests wait for its
 * contents to change before they assert. Keyword storage is checked through DBHelper after each
 * search. The paging test points the API address setting at a local server holding 100 videos
 * before opening the screen, so the screen's searches go to that server.
 */
package com.free.app.ikaraoke.screen;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.PreferencesHelper;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.SearchKeyword;
import com.free.app.ikaraoke.helper.youtube.YoutubeHelper;
import com.free.app.ikaraoke.screen.activities.SearchActivity;
import com.free.app.ikaraoke.standin.YouTubeServer;

import cyrivik.loadingrecyclerview.adapter.ContentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {
    private SearchActivity search;
    private EditText box;

    /**
     * Must run before results() or any test step, since they read the search and box fields set
     * here.
     */
    private void open() {
        search = start(SearchActivity.class);
        box = search.findViewById(R.id.view_search_box_input);
    }

    /**
     * Searches the activity's whole decor view, so it finds whichever list the screen is showing
     * at the moment: keywords, suggestions or results.
     */
    private RecyclerView results() {
        return list(search.getWindow().getDecorView(), "the list", 0);
    }

    /**
     * Copies the keyword strings out of the recent-search records, in the order DBHelper returns
     * them, so tests can compare plain string lists.
     */
    private static List<String> keywords() {
        List<String> keywords = new ArrayList<>();
        for (SearchKeyword keyword : DBHelper.getRecentSearchKeyword()) {
            keywords.add(keyword.getKeyword());
        }
        return keywords;
    }

    @Test
    public void typingSuggestsAndEnterSearchesKaraokeVideos() {
        open();
        assertEquals(Arrays.asList("Havana", "DNA - BTS", "Perfect", "Finesse", "Candy Pop Twice"), texts(results()));

        box.requestFocus();
        box.setText("perf");
        // Typing alone brings up suggestions, which arrive later, so the test waits until the five
        // keywords have been replaced by two rows.
        waitFor("suggestions", () -> texts(results()).size() == 2);
        assertEquals(Arrays.asList("Perfect - Ed Sheeran Karaoke", "Perfect Duet - Ed Sheeran and Beyonce Karaoke"), texts(results()));

        box.setText("Havana");
        // Submits the query the same way the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search results", () -> texts(results()).contains("Havana - Camila Cabello Karaoke"));
        assertEquals(Arrays.asList("Havana - Camila Cabello Karaoke"), texts(results()));
        // Searching a keyword that is already stored moves it rather than adding a copy: the count
        // stays at five, and Havana goes from the front of the screen's list to the end of the
        // stored list.
        assertEquals(Arrays.asList("DNA - BTS", "Perfect", "Finesse", "Candy Pop Twice", "Havana"), keywords());
    }

    @Test
    public void suggestionTapSearchesEmptyQueryIsIgnoredAndClearEmptiesTheBox() {
        open();
        // Row 2 of the keyword list is 'Perfect'. Tapping it both fills the box and runs the
        // search.
        results().getChildAt(2).performClick();
        waitFor("search results", () -> texts(results()).size() == 2);
        assertEquals("Perfect", box.getText().toString());
        assertEquals("Perfect - Ed Sheeran Karaoke", texts(results()).get(0));

        // Submitting an empty query must not store a keyword. The count stays at five, and the
        // last entry is still the 'Perfect' search from the tap.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Nothing is awaited here, so pending work is flushed before the keywords are read.
        idle();
        assertEquals(5, keywords().size());
        assertEquals("Perfect", keywords().get(4));

        box.setText("DNA");
        // The assertions run right after the click with no wait, so clearing the box takes effect
        // at once.
        search.findViewById(R.id.view_button_clear_text).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(2, texts(results()).size());
    }

    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        // Videos are numbered 1 to 100, each with a three-minute duration. That is more than the
        // first pages can show, so another page is always left to load.
        JSONArray videos = new JSONArray();
        for (int i = 1; i <= 100; i++) {
            videos.put(new JSONObject().put("id", "song" + i).put("title", "Song " + i + " karaoke").put("duration", "PT3M"));
        }
        YouTubeServer many = new YouTubeServer(new JSONObject().put("videos", videos));
        PreferencesHelper.putSetting(YoutubeHelper.SETTING_API_URL, many.baseUrl() + "/");
        open();
        box.setText("song");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = results();
        // pages of 20 load until the screen is full
        waitFor("the first pages", () -> list.getAdapter().getItemCount() >= 20);
        // The pause lets any extra page that was asked for to fill the screen arrive. The layout
        // then settles the count before it is read.
        Thread.sleep(500);
        layout(list);
        int shown = list.getAdapter().getItemCount();
        // Pages come in blocks of 20, so the count is a multiple of 20, and it stays below 100 so
        // a further page remains.
        assertEquals(0, shown % 20);
        assertTrue(shown < 100);
        // A scroll far past the end loads exactly one more page: with shown at 40, the wait
        // expects 60.
        list.scrollBy(0, 100000);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == shown + 20);
        many.stop();
        // shown + 19 is the last item of the new page. With shown at 40 that is index 59, titled
        // 'Song 60 karaoke' because numbering starts at 1.
        VideoContent last = (VideoContent) ((ContentAdapter) list.getAdapter()).getContent(shown + 19);
        assertEquals("Song " + (shown + 20) + " karaoke", last.getVideoTitle());
    }
}
