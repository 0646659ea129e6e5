/*
 * Drives the catalog screen's category spinner and search field on behalf of a CatalogFragment,
 * whose views and presenter it reads and writes directly. Fragment callbacks for text changes,
 * editor actions, focus, clicks and scrolling are forwarded here. Each one updates the clear
 * button and search icon, moves focus away from SKU rows or the search box, and passes the chosen
 * category or phrase to the presenter. Collaborators come in through a Helpers bundle, which must
 * be filled before any callback runs.
 */
package android.mysalesteam.ru.ordermodule.ui.catalog;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.Analytics;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.ui.SkuFocusHolder;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.os.Build;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.util.List;

class FiltersDelegate {

    private CatalogFragment mFragment;
    private Helpers mHelpers;

    FiltersDelegate(CatalogFragment fragment, Helpers helpers) {
        mFragment = fragment;
        mHelpers = helpers;
    }

    /**
     * The phrase is sent to the presenter even when it is empty, so deleting the last character
     * clears the search. The clear button and search icon are shown or enabled only for a
     * non-empty phrase.
     */
    void onSearchTextChanged() {
        String searchPhrase = mFragment.metSearch.getText().toString();
        if (GuavaSubstitute.isNullOrEmpty(searchPhrase)) {
            mFragment.mibClear.setVisibility(View.GONE);
            mFragment.mivSearch.setEnabled(false);
        } else {
            mFragment.mibClear.setVisibility(View.VISIBLE);
            mFragment.mivSearch.setEnabled(true);
        }
        mFragment.mPresenter.onSearchApply(searchPhrase);
    }

    void showFilters() {
        mFragment.mCategoriesFilter.setVisibility(View.VISIBLE);
        mFragment.mSearchView.setVisibility(View.VISIBLE);
    }

    void hideFilters() {
        mFragment.mCategoriesFilter.setVisibility(View.GONE);
        mFragment.mSearchView.setVisibility(View.GONE);
    }

    /**
     * The adapter is emptied first, so a null or empty list leaves only the hint. Below Honeycomb,
     * items are added one at a time instead of with addAll.
     */
    void setCategories(List<String> categories) {
        mFragment.mCategoriesFilterAdapter.clear();
        if (categories != null && !categories.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mFragment.mCategoriesFilterAdapter.addAll(categories);
            } else {
                for (String item : categories) {
                    mFragment.mCategoriesFilterAdapter.add(item);
                }
            }
        }
    }

    /**
     * This resets the views only and does not call the presenter. The empty text is set together
     * with the search watcher, which differs from the plain setText used in onSearchClearClick.
     */
    void setInitialFilters() {
        mFragment.mCategoriesFilter.selectHint();
        mFragment.metSearch.setText(mHelpers.searchTextWatcher, "");
        mFragment.mivSearch.setEnabled(false);
        mFragment.mibClear.setVisibility(View.GONE);
    }

    /**
     * For example, adapter index 0 becomes spinner selection 1.
     */
    void setCurrentCategory(String category) {
        int categoryPosition = mFragment.mCategoriesFilterAdapter.getPosition(category);
        // add one because of hint
        mFragment.mCategoriesFilter.setSelection(categoryPosition + 1);
    }

    /**
     * A negative position means the hint entry was picked, so the hint text itself is sent as the
     * category. Focus is cleared from both SKU rows and the search box before the presenter is
     * told.
     */
    void onCategoryClick(String hint, int position) {
        mHelpers.skuFocusHolder.clearFocus();
        clearSearchFocus();
        String category;
        if (position >= 0) {
            category = mFragment.mCategoriesFilterAdapter.getItem(position);
        } else {
            category = hint;
        }
        mFragment.mPresenter.onCategoriesFilterClick(category);
        mHelpers.analytics.logAnalyticsEvent(Analytics.ON_CATEGORY_CLICK);
    }

    /**
     * Only IME_ACTION_DONE is handled, and every other action is ignored. It always hides the
     * keyboard, unlike clearSearchFocus, which checks for focus first.
     */
    void onSearchEditorAction(int actionId) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                mHelpers.keyboardHelper.hideKeyboard(mHelpers.context, mFragment.metSearch);
                mFragment.metSearch.clearFocus();
                break;
        }
    }

    void onSearchClearClick() {
        mFragment.mibClear.setVisibility(View.GONE);
        mFragment.metSearch.setText("");
        mFragment.mivSearch.setEnabled(false);
        // The text is read back after clearing, so the presenter receives the now-empty phrase.
        mFragment.mPresenter.onSearchApply(mFragment.metSearch.getText().toString());
    }

    /**
     * Gaining focus takes focus off any SKU row. Losing focus is the point at which a search
     * counts as applied for analytics.
     */
    void onSearchChangedFocus(boolean hasFocus) {
        if (hasFocus) {
            mHelpers.skuFocusHolder.onSkuItemHideFocus();
        } else {
            mHelpers.analytics.logAnalyticsEvent(Analytics.ON_SEARCH_APPLY);
        }
    }

    /**
     * This is the reverse of setInitialFilters: the icon is enabled and the clear button shown,
     * without checking whether the phrase is empty.
     */
    void setSearchPhrase(String phrase) {
        mFragment.metSearch.setText(mHelpers.searchTextWatcher, phrase);
        mFragment.mivSearch.setEnabled(true);
        mFragment.mibClear.setVisibility(View.VISIBLE);
    }

    void onScrollChanged() {
        mHelpers.skuFocusHolder.clearFocus();
        clearSearchFocus();
    }

    /**
     * The focus check means the keyboard is hidden only when the search box owns it, so scrolling
     * or a category click does not close a keyboard opened for another field.
     */
    private void clearSearchFocus() {
        if (mFragment.metSearch.hasFocus()) {
            mHelpers.keyboardHelper.hideKeyboard(mHelpers.context, mFragment.metSearch);
            mFragment.metSearch.clearFocus();
        }
    }

    /**
     * Holds this delegate's collaborators with package-level access. The caller sets each field,
     * and none may be null when the method that uses it runs.
     */
    static class Helpers {
        Context context;
        TextWatcher searchTextWatcher;
        KeyboardHelper keyboardHelper;
        OrderKit.OrderAnalytics analytics;
        SkuFocusHolder skuFocusHolder;
    }

}
