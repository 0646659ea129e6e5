/*
 * Drives the search bar of a LocationsFragment by changing the fragment's own view fields and
 * sending query changes to its presenter. Typing and the clear button both end in onSearchApply,
 * while focus and keyboard handling use the injected KeyboardHelper and context.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

class FilterDelegate {

    static class Helpers {
        Context context;
        TextWatcher searchTextWatcher;
        KeyboardHelper keyboardHelper;
    }

    private Helpers mHelpers;
    private LocationsFragment mFragment;

    FilterDelegate(LocationsFragment fragment, Helpers helpers) {
        mHelpers = helpers;
        mFragment = fragment;
    }

    /**
     * A null or empty query hides the clear button and disables the search icon, yet the presenter
     * is still called with that query.
     */
    void onSearchTextChanged() {
        String searchQuery = mFragment.metSearch.getText().toString();
        if (GuavaSubstitute.isNullOrEmpty(searchQuery)) {
            mFragment.mibClear.setVisibility(View.GONE);
            mFragment.mivSearch.setEnabled(false);
        } else {
            mFragment.mibClear.setVisibility(View.VISIBLE);
            mFragment.mivSearch.setEnabled(true);
        }
        mFragment.mPresenter.onSearchApply(searchQuery);
    }

    void showFilters() {
        mFragment.mSearchView.setVisibility(View.VISIBLE);
    }

    void hideFilters() {
        mFragment.mSearchView.setVisibility(View.GONE);
    }

    /**
     * Only the Done action hides the keyboard and drops focus; other actions are ignored.
     */
    void onSearchEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mHelpers.keyboardHelper.hideKeyboard(mHelpers.context, mFragment.metSearch);
            mFragment.metSearch.clearFocus();
        }
    }

    void onSearchClearClick() {
        mFragment.mibClear.setVisibility(View.GONE);
        mFragment.metSearch.setText("");
        mFragment.mivSearch.setEnabled(false);
        mFragment.mPresenter.onSearchApply(mFragment.metSearch.getText().toString());
    }

    /**
     * Passes searchTextWatcher together with the phrase to the field's two-argument setText. The
     * controls are enabled even when the phrase is empty.
     */
    void setSearchPhrase(String searchPhrase) {
        mFragment.metSearch.setText(mHelpers.searchTextWatcher, searchPhrase);
        mFragment.mivSearch.setEnabled(true);
        mFragment.mibClear.setVisibility(View.VISIBLE);
    }

    void onScrollChanged() {
        clearSearchFocus();
    }

    /**
     * Does nothing unless the field has focus, so scrolling while the field is unfocused makes no
     * keyboard calls.
     */
    void clearSearchFocus() {
        if (mFragment.metSearch.hasFocus()) {
            mHelpers.keyboardHelper.hideKeyboard(mHelpers.context, mFragment.metSearch);
            mFragment.metSearch.clearFocus();
        }
    }
}
