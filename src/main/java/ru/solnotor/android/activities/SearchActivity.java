/*
 * Lets the user search trade points and return the chosen point's id to the caller as an activity
 * result. Edits go to onSearchChanged, which returns to history, waits for more characters, or
 * calls search. search posts a delayed runnable, so only the last keystroke of a burst restarts
 * the loader, and onLoadFinished fills the results adapter. The list swaps between history and
 * results through changeAdapters. Picking a result moves the typed keyword to the head of a cached
 * history of at most HISTORY_SIZE entries, then finishes.
 */
package ru.solnotor.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.map.SearchedTradePoint;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.tasks.SearchTradePointsLoader;
import ru.solnotor.android.view.SearchTradePointAdapter;

public class SearchActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<SearchedTradePoint>> {

    public static final String ACTION_ITEM_CLICKED = "search_activity.item_clicked";
    public static final int REQUEST_CODE = 100;
    /**
     * Cap on saved keywords; when a new keyword arrives with the list full, the last entry is
     * dropped first.
     */
    private static final int HISTORY_SIZE = 10;

    private final int LOADER_ID = 1;

    private SearchTradePointAdapter searchedAdapter;
    private BaseAdapter historyAdapter;
    /**
     * Shared by clearSearch, onLoadFinished and the result click listener; a clicked row's
     * position is looked up in this list, so it must match what searchedAdapter was last given.
     */
    private List<SearchedTradePoint> data = new ArrayList<>();
    /**
     * Backing list of historyAdapter, so changes show only after notifyDataSetChanged.
     */
    private List<String> history;

    /**
     * Read from the intent in onCreate (0 when the extra is absent) and passed to every loader
     * onCreateLoader builds.
     */
    private int subordinateId;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending delayed search; removed before each new post, on cancel and on destroy, so an
     * older query never runs after a newer one.
     */
    private Runnable searchRunnable;

    private View footer;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_search_view)
    ListView listSearchView;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.edit_search)
    EditText searchEditText;
    @BindView(R.id.btn_clear)
    ImageButton btnClear;

    private UiSession uiSession;


    @OnTextChanged(R.id.edit_search)
    void onSearchChanged(Editable editable) {
        String text = editable.toString().trim();
        Logger.debug(SearchTradePointsLoader.TAG, "text changed: " + text);
        if (text.isEmpty()) {
            clearSearch();
        } else if (text.length() < 3) {
            cancelBackgroundSearch();
            progress.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
        } else {
            search(text);
        }
    }

    @OnEditorAction(R.id.edit_search)
    boolean onActionDone(TextView v, int actionId, KeyEvent event) {
        // The IME search key skips the three-character minimum, so "ab" is searched here.
        // Returning true consumes only this action; other actions fall through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideKeyboard(this, v);
            search(searchEditText.getText().toString());
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_clear)
    void onClearClick() {
        // setText(null) already fires onSearchChanged with empty text, which itself runs
        // clearSearch.
        searchEditText.setText(null);
        clearSearch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Created with null args, so the first loader gets a null query; later searches replace it
        // through restartLoader with a bundle.
        getSupportLoaderManager().initLoader(LOADER_ID, null, this);
        subordinateId = getIntent().getIntExtra(MstConstants.USER_ID, 0);
        setupListView();
        initHistory();
        // Must come after setupListView and initHistory: its setText("") fires onSearchChanged,
        // then clearSearch, then changeAdapters(true), which reads both adapters.
        openSearchBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session opens here and closes in onPause, so it covers only the time the screen is
        // in the foreground.
        uiSession = UiSessionHelper.begin(this);
    }

    @Override
    protected void onPause() {
        uiSession.finish();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Keeps a queued search from firing after the activity is destroyed.
        handler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }

    private void setupListView() {
        searchedAdapter = new SearchTradePointAdapter();
    }

    void initHistory() {
        history = new ArrayList<>(HISTORY_SIZE + 2);

        // When nothing is cached, the empty list made above is kept.
        String cached = CacheDataBase.getCached(CacheDataBase.CACHE_SEARCH_HISTORY);
        if (cached != null) {
            // Decoded as a raw ArrayList; the JSON holds strings written by toJson(history), so
            // the entries come back as strings.
            history = App.gson().fromJson(cached, ArrayList.class);
        }

        historyAdapter = new ArrayAdapter<>(this, R.layout.layout_item_history, R.id.text, history);
    }

    void changeAdapters(boolean needHistory) {
        if (needHistory) {
            listSearchView.setAdapter(historyAdapter);
            listSearchView.setOnItemClickListener(historyClickListener);
            // The footer-count check stops a second clear-history footer from being added when the
            // adapters are swapped repeatedly.
            if (historyAdapter.getCount() > 0 && listSearchView.getFooterViewsCount() == 0) {
                listSearchView.addFooterView(createClearHistoryFooter());
            }

        } else {
            listSearchView.setAdapter(searchedAdapter);
            listSearchView.setOnItemClickListener(searchResultClickListener);
            if (footer != null) {
                listSearchView.removeFooterView(footer);
            }
        }
    }

    private View createClearHistoryFooter() {
        // Stored in the field so changeAdapters and the click handler below can remove this exact
        // view later.
        footer = getLayoutInflater().inflate(R.layout.layout_item_clear_history, listSearchView, false);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the in-memory list, refreshes the list, deletes the cached copy and
                // removes the footer. footer is then set to null so changeAdapters skips removing
                // it again.
                history.clear();
                historyAdapter.notifyDataSetChanged();
                CacheDataBase.deleteCached(CacheDataBase.CACHE_SEARCH_HISTORY);
                listSearchView.removeFooterView(footer);
                footer = null;
            }
        });
        return footer;
    }

    private void openSearchBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchEditText.setText("");
        KeyboardHelper.showKeyboard(this, searchEditText);
    }

    private void clearSearch() {
        cancelBackgroundSearch();
        // data can be null if onLoadFinished delivered a null list.
        if (data != null) {
            data.clear();
        }
        if (searchedAdapter != null) {
            searchedAdapter.update(data);
        }
        emptyView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        btnClear.setVisibility(View.GONE);
        changeAdapters(true);
    }

    private void search(String text) {
        // Trimmed here because onActionDone passes the raw field text.
        text = text.trim();
        if (text.isEmpty()) {
            return;
        }
        progress.setVisibility(View.VISIBLE);
        btnClear.setVisibility(View.VISIBLE);

        changeAdapters(false);

        handler.removeCallbacks(searchRunnable);
        final String query = text;
        searchRunnable = new Runnable() {
            public void run() {
                runBackgroundSearch(query);
            }
        };
        // Example: typing "abcd" quickly posts and removes a runnable for each key, so only "abcd"
        // loads, 500 ms after the last key.
        handler.postDelayed(searchRunnable, 500);
    }

    private void runBackgroundSearch(String query) {
        Bundle bundle = new Bundle();
        bundle.putString(SearchTradePointsLoader.ARG_QUERY, query);

        // restartLoader drops the previous loader and builds a new one through onCreateLoader with
        // this query; forceLoad starts the load at once.
        Loader loader = getSupportLoaderManager().restartLoader(LOADER_ID, bundle, this);
        loader.forceLoad();
    }

    private void cancelBackgroundSearch() {
        handler.removeCallbacks(searchRunnable);
        // Stops both a search still waiting on the handler and a load already running.
        Loader loader = getSupportLoaderManager().getLoader(LOADER_ID);
        if (loader != null) {
            loader.cancelLoad();
        }
    }


    @Override
    public Loader<List<SearchedTradePoint>> onCreateLoader(int id, Bundle args) {
        String query = args != null ? args.getString(SearchTradePointsLoader.ARG_QUERY) : null;
        return new SearchTradePointsLoader(this, query, subordinateId);
    }

    @Override
    public void onLoadFinished(Loader<List<SearchedTradePoint>> loader, List<SearchedTradePoint> data) {
        this.data = data;
        searchedAdapter.update(data);
        progress.setVisibility(View.GONE);
        // "No results" appears only while the field still has text, so clearing the field never
        // leaves the empty view showing.
        if ((data == null || data.isEmpty()) && searchEditText.getText().length() > 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<SearchedTradePoint>> loader) {

    }

    AdapterView.OnItemClickListener searchResultClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
            // With null data no history is saved and no result is set, so the caller gets the
            // default canceled result when the activity finishes.
            if (data != null) {
                KeyboardHelper.hideKeyboard(SearchActivity.this, searchEditText);

                SearchedTradePoint stp = data.get(position);

                String keyword = searchEditText.getText().toString();
                // Example with HISTORY_SIZE 10: index 0 means the keyword is already first, so
                // nothing changes or is saved. Index 4 is removed and re-added at the front. -1
                // with 10 entries drops index 9 and then adds at the front, so the list never
                // exceeds 10.
                int index = history.indexOf(keyword);
                if (index != 0) {
                    if (index != -1) {
                        history.remove(index);
                    } else {
                        if (history.size() >= HISTORY_SIZE) {
                            history.remove(HISTORY_SIZE - 1);
                        }
                    }
                    history.add(0, keyword);
                    CacheDataBase.saveCached(CacheDataBase.CACHE_SEARCH_HISTORY, App.gson().toJson(history));
                }

                Intent intent = new Intent().putExtra(MstConstants.TRADE_POINT_ID, stp.tradePointId);
                setResult(RESULT_OK, intent);
            }
            SearchActivity.this.finish();
        }
    };

    AdapterView.OnItemClickListener historyClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
            String str = history.get(position);
            // Filling the field fires onSearchChanged, so an entry of three or more characters
            // starts a new search.
            searchEditText.setText(str);
            searchEditText.setSelection(str.length());
            KeyboardHelper.hideKeyboard(SearchActivity.this, searchEditText);
        }
    };
}
