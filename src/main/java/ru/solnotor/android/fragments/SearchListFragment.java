/*
 * Base list fragment that adds an action-bar search field and filters a subclass-supplied dataset.
 * Subclasses provide views and data through the abstract hooks. Text changes flow through
 * SearchWatcher into filter, then performSearch, then updateDataset. The current query lives in
 * searchQuery: it is saved in onSaveInstanceState, read back in onViewCreated, and reopened by
 * onPrepareOptionsMenu. openSearchBar relies on the menu and search item that onPrepareOptionsMenu
 * captures.
 */
package ru.solnotor.android.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.guava.Strings;

public abstract class SearchListFragment<T> extends MstFragment {

    private EditText searchEditText;
    private Menu menu;
    private MenuItem searchAction;
    /**
     * Tracks whether the custom search bar is showing. showDarkView only dims while this is true.
     */
    private boolean isSearchOpened;
    /**
     * Holds the last query read from the search field, and the value restored from saved state.
     */
    private String searchQuery;
    private final String SEARCH_QUERY_EXTRA = "search_query";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString(SEARCH_QUERY_EXTRA);
        }

        // Enables the options menu so onPrepareOptionsMenu runs and captures menu and
        // searchAction.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        this.searchAction = menu.findItem(R.id.search);
        if(menu.findItem(R.id.item_send_feedback) != null) menu.findItem(R.id.item_send_feedback).setVisible(false);
        if(menu.findItem(R.id.feed_filter) != null) menu.findItem(R.id.feed_filter).setVisible(false);
        if (this.searchAction != null) {
            this.searchAction.setVisible(true);
        }
        // A non-empty restored query reopens the bar with that text when it is closed. When it is
        // already open, only the menu group and icon are brought back in line with the open state.
        if (!Strings.isNullOrEmpty(searchQuery)) {
            if (isSearchOpened) {
                menu.setGroupVisible(R.id.menu_items, false);
                if (searchAction != null) {
                    searchAction.setIcon(R.drawable.ic_action_clear);
                }
            } else {
                openSearchBar(searchQuery);
            }
        } else {
            if (getToolbarView() != null) {
                getToolbarView().setVisibility(View.VISIBLE);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Package-private default hint. setSearchHint changes it, and the new hint is applied the next
     * time openSearchBar runs.
     */
    int searchHintId = R.string.search_trade_points_hint;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item toggles the bar, opening it with the last query when it is closed.
        if (item.getItemId() == R.id.search) {
            if (isSearchOpened) {
                closeSearchBar();
            } else {
                openSearchBar(searchQuery);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void openSearchBar(String text) {
        // Set before showDarkView, because showDarkView only dims the screen while search is
        // marked open.
        isSearchOpened = true;

        showDarkView(true);

        if (getToolbarView() != null) {
            getToolbarView().setVisibility(View.GONE);
        }

        ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(false);

        mActionBar.setCustomView(R.layout.search_bar);

        // Uses the menu stored by onPrepareOptionsMenu without a null check, so that method must
        // have run first.
        menu.setGroupVisible(R.id.menu_items, false);

        searchEditText = mActionBar.getCustomView().findViewById(R.id.etSearch);
        searchEditText.setHint(searchHintId);
        // The watcher is attached before setText, so restoring text immediately runs
        // afterTextChanged and applies the query.
        searchEditText.addTextChangedListener(new SearchWatcher());
        searchEditText.setText(text);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and consumes the event. Other actions fall through to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardHelper.hideKeyboard(getActivity(), v);
                    return true;
                }
                return false;
            }
        });

        searchEditText.requestFocus();

        searchAction.setIcon(R.drawable.ic_action_clear);

        KeyboardHelper.showKeyboard(getActivity(), searchEditText);
    }

    protected void closeSearchBar() {
        // Cleared before setText(""), so the watcher's showDarkView(true) call takes the hide
        // branch. Empty text also re-filters with the full data, which leaves searchQuery as "".
        isSearchOpened = false;
        if (searchEditText != null) {
            searchEditText.setText("");
            KeyboardHelper.hideKeyboard(getActivity(), searchEditText);
        }
        if (getToolbarView() != null) {
            getToolbarView().setVisibility(View.VISIBLE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (menu != null) {
            menu.setGroupVisible(R.id.menu_items, true);
        }
        showDarkView(false);
        if (searchAction != null) {
            searchAction.setIcon(R.drawable.ic_action_search);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment closes the search bar, restoring the action bar for whichever screen
        // is shown next.
        if (hidden) {
            closeSearchBar();
        }
        super.onHiddenChanged(hidden);
    }

    private void showDarkView(boolean show) {
        if (getDarkView() != null) {
            if (show && isSearchOpened) {
                // The visibility checks stop repeated calls from replaying the fade animation.
                if (getDarkView().getVisibility() == View.GONE) {
                    getDarkView().setVisibility(View.VISIBLE);
                    getDarkView().startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                    getDarkView().bringToFront();
                }
            } else {
                if (getDarkView().getVisibility() == View.VISIBLE) {
                    getDarkView().startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                    getDarkView().setVisibility(View.GONE);
                }
            }
        }
    }

    public void filter(List<T> dataset) {
        // Until a search bar has been opened there is no field to read, so the data passes through
        // unfiltered.
        if (searchEditText == null) {
            updateDataset(dataset);
            return;
        }
        searchQuery = searchEditText.getText().toString();

        if (!Strings.isNullOrEmpty(searchQuery) && dataset != null && !dataset.isEmpty()) {
            // The empty view switches to the no-suggestions text only when a query is active on
            // non-empty data, so an empty search result shows that message.
            getEmptyView().setText(getString(R.string.filter_no_suggesions));

            updateDataset(performSearch(dataset, searchQuery));
        } else {
            updateDataset(dataset);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SEARCH_QUERY_EXTRA, searchQuery);
    }

    public abstract TextView getEmptyView();

    /**
     * May return null, which skips the toolbar visibility changes.
     */
    public abstract View getToolbarView();

    public abstract View getDarkView();

    public abstract void updateDataset(List<T> dataset);

    public abstract List<T> getUnfilteredDataset();

    /**
     * May return null, which makes the watcher use getUnfilteredDataset for an empty query.
     */
    public abstract List<T> getAllDataset();

    public abstract List<T> performSearch(List<T> dataset, String query);

    private class SearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // True when the field has text. In that case the unfiltered list is filtered and the
            // dimming removed. For example, typing "a" gives length 1, so
            // filter(getUnfilteredDataset()) runs and showDarkView(false) is called.
            boolean shouldClearFilter = s.length() > 0;

            if (shouldClearFilter) {
                filter(getUnfilteredDataset());
            } else {
                // Empty text prefers getAllDataset when a subclass supplies it, and dims the list
                // again while the bar is open.
                if (getAllDataset() != null) {
                    filter(getAllDataset());
                } else {
                    filter(getUnfilteredDataset());
                }
            }

            showDarkView(!shouldClearFilter);
        }
    }

    /**
     * Takes effect the next time openSearchBar sets the hint on a new field.
     */
    protected void setSearchHint(int hintResId) {
        this.searchHintId = hintResId;
    }

}
