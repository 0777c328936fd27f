/*
 * Lets the user search YouTube for karaoke videos, switching one list between a suggestion adapter
 * and a result adapter. Queries emitted from the search box fetch suggestion strings, while the
 * callback given to ObservableRX.fromEditText and tapped suggestions both go through newSearch.
 * newSearch saves the keyword, resets paging and calls performSearch, which appends one page of
 * results and stores the next page token. The endless scroll listener uses that token to fetch
 * further pages, and recent keywords from the database fill the suggestion list at start.
 */
package com.free.app.ikaraoke.screen.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;
import cyrivik.loadingrecyclerview.scroll.EndlessScrollListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.content.ListVideoContent;
import com.free.app.ikaraoke.content.SuggestionContent;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.SearchKeyword;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.helper.youtube.YoutubeHelper;
import com.free.app.ikaraoke.ui.recyclerview.adapter.AppContentAdapter;
import com.free.app.ikaraoke.ui.recyclerview.adapter.SearchAdapter;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;

import io.reactivex.Observable;
import io.realm.RealmResults;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.view_search_box_input)
    protected EditText mViewSearchBoxInput;
    @BindView(R.id.view_list_item)
    protected LoadingRecyclerView mViewListItem;
    /**
     * An empty string requests the first page; null, taken from a response with no further page,
     * stops performSearch.
     */
    private String mNextPageToken = "";
    private String mSearchQuery = "";

    private SearchAdapter mSuggestionAdapter;
    private AppContentAdapter mResultAdapter;
    private RealmResults<SearchKeyword> mListSearchRecentsKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        initialize();
        mViewSearchBoxInput.requestFocus();
    }

    private void initialize() {
        initVariable();
        initViewComponent();
    }

    private void initVariable() {
        Common.initialHelper(getApplicationContext());
        mSuggestionAdapter = new SearchAdapter();

        mResultAdapter = new AppContentAdapter();

        // These are live Realm results, so iterating them again in addInitialSearchKeyword picks
        // up keywords saved by newSearch.
        mListSearchRecentsKeyword = DBHelper.getRecentSearchKeyword();
    }

    @SuppressLint("CheckResult")
    private void initViewComponent() {
        Observable<String> emitter = ObservableRX.fromEditText(mViewSearchBoxInput, this::newSearch);
        // Each emitted query clears the suggestion adapter and shows it at once, then fills it
        // when the asynchronous suggestion lookup completes.
        emitter.subscribe(searchQuery -> {
            if (mSuggestionAdapter == null) return;

            mSuggestionAdapter.clear();
            mViewListItem.setAdapter(mSuggestionAdapter);

            YoutubeHelper.getSuggestionSearchQuery(searchQuery).done((org.jdeferred.DoneCallback<ArrayList<String>>) listSuggestionQuery -> {
                for (String suggestionItem : listSuggestionQuery)
                    mSuggestionAdapter.addContent(new SuggestionContent(suggestionItem));

                mSuggestionAdapter.notifyDataSetChanged();
            });
        });

        // Losing focus hides the keyboard; gaining focus asks the window to keep the keyboard
        // visible.
        mViewSearchBoxInput.setOnFocusChangeListener((view, hasFocus) -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (!hasFocus) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        });

        // Setup view item list:
        // 1. Set adapter for the list
        // 2. Add OnScrollListener to load more result
        mViewListItem.setAdapter(mSuggestionAdapter);
        mViewListItem.setIndicatorColor(ContextCompat.getColor(this, R.color.colorAccent));
        mViewListItem.setIndicatorIcon("BallTrianglePathIndicator");

        mSuggestionAdapter.setOnSuggestionItemClickListener(this::newSearch);

        // The guard skips paging until a first search has put results in mResultAdapter;
        // performSearch itself stops once the token is null.
        mViewListItem.addOnScrollListener(new EndlessScrollListener(mViewListItem.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (mResultAdapter.getItemCount() > 0)
                    performSearch();
            }
        });
        // The list starts out showing recent keywords as suggestions.
        addInitialSearchKeyword();
    }

    private void newSearch(final String searchQuery) {
        // Empty queries are ignored, so nothing is saved or searched.
        if ("".equals(searchQuery)) return;
        // The keyword is saved before the suggestions are rebuilt, so the rebuilt list can include
        // it.
        DBHelper.addKeyword(searchQuery);
        addInitialSearchKeyword();
        mSearchQuery = searchQuery;

        // Clear focus and show the query in the search box
        mViewSearchBoxInput.clearFocus();
        mViewSearchBoxInput.setText(mSearchQuery);

        // Reset result list
        mNextPageToken = "";
        // Resetting the token to empty and clearing results restarts paging from the first page
        // for the new query.
        mResultAdapter.clear();

        // Set adapter and perform searching
        mViewListItem.setAdapter(mResultAdapter);
        performSearch();
    }

    private void performSearch() {
        if (mNextPageToken == null) return;
        // The loading indicator is shown only for the first page; later pages load without it.
        if (mResultAdapter.getItemCount() == 0) mViewListItem.showIndicator();

        // The request sends the user's text with the text_karaoke string appended. Each response's
        // items are added after the existing results, and its next page token replaces the stored
        // one, so the next call fetches the following page.
        YoutubeHelper.getSearchResult(mSearchQuery + getString(R.string.text_karaoke), mNextPageToken).done((org.jdeferred.DoneCallback<SearchListResponse>) response -> {
            if (mResultAdapter == null) return;
            mViewListItem.hideIndicator();
            for (int i = 0; i < response.getItems().size(); i++) {
                SearchResult searchResultItem = response.getItems().get(i);

                mResultAdapter.addContent(new ListVideoContent(searchResultItem.getId().getVideoId(), searchResultItem.getSnippet().getTitle(), searchResultItem.getSnippet().getThumbnails().getMedium().getUrl(), ""));
            }

            mNextPageToken = response.getNextPageToken();
            mResultAdapter.notifyDataSetChanged();
        });
    }

    @OnClick(R.id.view_navigation_back_button)
    protected void onNavigationBackClick() {
        finish();
    }

    @OnClick(R.id.view_button_clear_text)
    protected void onClearButtonClick() {
        // Clearing the text and switching back to mResultAdapter shows the last results instead of
        // suggestions.
        mViewSearchBoxInput.setText("");
        mViewListItem.setAdapter(mResultAdapter);
        mResultAdapter.notifyDataSetChanged();
    }

    private void addInitialSearchKeyword() {
        // Show the recent search keywords as suggestions
        mSuggestionAdapter.clear();
        // The adapter was cleared first, so repeat calls replace the suggestions instead of adding
        // to them.
        for (SearchKeyword searchKeyword : mListSearchRecentsKeyword) {
            mSuggestionAdapter.addContent(new SuggestionContent(searchKeyword.getKeyword()));
        }
        mSuggestionAdapter.notifyDataSetChanged();
    }
}
