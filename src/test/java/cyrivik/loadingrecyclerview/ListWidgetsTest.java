/*
 * Tests the list widgets on their own, outside any screen. Before each test a LoadingRecyclerView
 * with a ContentAdapter is built in a themed context. The tests cover the empty-list layout and
 * the loading indicator, the page callbacks of EndlessScrollListener, and the grid layout
 * manager's column width together with its spacing decorations.
 */
package cyrivik.loadingrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.GridVideoContent;
import com.free.app.ikaraoke.content.ListVideoContent;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.ui.recyclerview.adapter.AppContentAdapter;

import cyrivik.loadingrecyclerview.adapter.ContentAdapter;
import cyrivik.loadingrecyclerview.decoration.GridSpacingDecoration;
import cyrivik.loadingrecyclerview.decoration.TopSpacingDecoration;
import cyrivik.loadingrecyclerview.layoutmanager.GridAutoFitLayoutManager;
import cyrivik.loadingrecyclerview.scroll.EndlessScrollListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ListWidgetsTest extends AppTestBase {
    private ContextThemeWrapper context;
    private LoadingRecyclerView view;
    private ContentAdapter adapter;

    @Before
    public void createList() {
        // Runs before any view is built here, and the themed wrapper gives views created outside
        // an activity the app theme.
        Common.initialHelper(RuntimeEnvironment.getApplication());
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        view = new LoadingRecyclerView(context);
        view.setId(R.id.view_list_item);
        adapter = new ContentAdapter();
        view.setAdapter(adapter);
    }

    /**
     * Titles restart at 'Song 0' on each call, and a single notify follows all the additions.
     */
    private void addSongs(int count) {
        for (int i = 0; i < count; i++) {
            adapter.addContent(new ListVideoContent("id" + i, "Song " + i, "", ""));
        }
        adapter.notifyDataSetChanged();
    }

    @Test
    public void adapterBindsItemsOrShowsTheNoItemLayoutAndTheIndicatorShowsWhileLoading() {
        // With no items and the flag on, the list shows one row, the 'No songs yet' layout.
        adapter.setShowNoItemLayout(true).setNoItemLayoutId(R.layout.layout_item_no_video);
        RecyclerView list = list(view, "the no-item layout", 1);
        assertEquals(Arrays.asList("No songs yet"), texts(list));

        addSongs(2);
        list = list(view, "two items", 2);
        assertEquals(Arrays.asList("Song 0", "Song 1"), texts(list));

        // A ContentAdapter with the flag on but no layout id shows no rows, while
        // AppContentAdapter given a layout id shows it.
        view.setAdapter(new ContentAdapter().setShowNoItemLayout(true));
        assertEquals(0, list(view, "no rows", 0).getChildCount());
        view.setAdapter(new AppContentAdapter().setShowNoItemLayout(true).setNoItemLayoutId(R.layout.layout_item_no_video));
        assertEquals(Arrays.asList("No songs yet"), texts(list(view, "the no-item layout", 1)));

        view.showIndicator();
        // Child 1 of the LoadingRecyclerView is the indicator, which showIndicator and
        // finishLoading switch between VISIBLE and GONE.
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) view).getChildAt(1).getVisibility());
        view.finishLoading();
        assertEquals(View.GONE, ((android.view.ViewGroup) view).getChildAt(1).getVisibility());
    }

    @Test
    public void endlessScrollLoadsMoreOncePastTheThreshold() {
        addSongs(60);
        List<Integer> pages = new ArrayList<>();
        view.addOnScrollListener(new EndlessScrollListener(view.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        });
        RecyclerView list = list(view, "the items", 5);
        // A small scroll at the top stays short of the threshold. A far scroll and then another 10
        // px ask for page 1 once.
        list.scrollBy(0, 10);
        assertEquals(0, pages.size());
        list.scrollBy(0, 100000);
        list.scrollBy(0, 10);
        assertEquals(Arrays.asList(1), pages);
        // After 60 more songs and a layout, the next far scroll asks for page 2, so the page
        // number rises by one per load.
        addSongs(60);
        layout(view);
        list.scrollBy(0, 100000);
        assertEquals(Arrays.asList(1, 2), pages);
    }

    @Test
    public void gridFitsItsColumnsAndDecorationsSpaceTheItems() {
        // Two columns with an offset of 20. On the 1080 px wide screen each column is 1080 / 2 -
        // 20 = 520.
        GridAutoFitLayoutManager grid = new GridAutoFitLayoutManager(context, 2).setColumnWidthOffset(20);
        view.setLayoutManager(grid);
        // With these arguments the first item gets no left inset, and the second is set in by 3
        // px.
        view.addItemDecoration(new GridSpacingDecoration(context, 3, 8));
        for (int i = 0; i < 4; i++) {
            adapter.addContent(new GridVideoContent("id" + i, "Song " + i, "", ""));
        }
        RecyclerView list = list(view, "the grid", 4);
        assertEquals(1080 / 2 - 20, grid.computeColumnWidth());
        Rect first = new Rect();
        Rect second = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), first);
        list.getDecoratedBoundsWithMargins(list.getChildAt(1), second);
        assertEquals(0, list.getChildAt(0).getLeft() - first.left);
        assertEquals(3, list.getChildAt(1).getLeft() - second.left);

        Rect top = new Rect();
        // The decoration's value becomes the item's top offset.
        new TopSpacingDecoration(15).getItemOffsets(top, list.getChildAt(0), list, null);
        assertEquals(15, top.top);
    }
}
