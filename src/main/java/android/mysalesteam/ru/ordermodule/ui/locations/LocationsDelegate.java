/*
 * Performs the view side of the locations screen for a LocationsFragment, reaching directly into
 * its refresh layout, message text, locations list and presenter. Display methods either switch
 * between the list and a single message text or show snackbars, and user actions are forwarded
 * unchanged to the presenter. Lifecycle calls bind the presenter in onResume, unbind it in onPause
 * and store it in the PresenterManager in onDestroyView.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

class LocationsDelegate {

    static class Helpers {
        PresenterManager presenterManager;
    }

    private Helpers mHelpers;
    private LocationsFragment mFragment;

    LocationsDelegate(LocationsFragment fragment, Helpers helpers) {
        mHelpers = helpers;
        mFragment = fragment;
    }

    void showProgress() {
        mFragment.mRefreshLayout.setRefreshing(true);
    }

    void hideProgress() {
        mFragment.mRefreshLayout.setRefreshing(false);
    }

    void showError() {
        showMessage(R.string.order_loading_error);
    }

    void showEmpty() {
        showMessage(R.string.order_no_data_to_display);
    }

    void showSessionError() {
        showMessage(R.string.order_session_error_message);
    }

    /**
     * Hands the list to the adapter and undoes showMessage by hiding the message and showing the
     * list.
     */
    void showLocations(List<Location> locations) {
        mFragment.mAdapter.setData(locations);
        mFragment.mtvMessage.setVisibility(View.GONE);
        mFragment.mrvLocations.setVisibility(View.VISIBLE);
    }

    /**
     * Snackbars leave the current list on screen, whereas showError and showSessionError replace
     * the list with a message.
     */
    void showFloatingSessionError() {
        Snackbar.make(mFragment.mrvLocations, R.string.order_session_error_message, Snackbar.LENGTH_LONG).show();
    }

    void showFloatingError() {
        Snackbar.make(mFragment.mrvLocations, R.string.order_loading_error, Snackbar.LENGTH_LONG).show();
    }

    void onRefresh() {
        mFragment.mPresenter.loadData();
    }

    void onStartOrderingClick(Location location) {
        mFragment.mPresenter.onStartOrderingClick(location);
    }

    void loadHistory(Location location, AsyncTasker.DownloadCallback<List<HistoricalOrder>> downloadCallback) {
        mFragment.mPresenter.loadHistoryForShortList(location, downloadCallback);
    }

    void onOpenFullOrderHistoryClick(Location location) {
        mFragment.mPresenter.onOpenFullOrderHistoryClick(location);
    }

    void onOrderHistoryClick(Location location, HistoricalOrder order) {
        mFragment.mPresenter.onOrderHistoryClick(location, order);
    }

    void onCreate() {
        mFragment.setHasOptionsMenu(true);
    }

    void onResume(LocationsView view, Navigation navigation) {
        mFragment.mPresenter.bindView(view, navigation);
    }

    void onPause() {
        mFragment.mPresenter.unbindView();
    }

    /**
     * The presenter is saved under a tag built from userKey and the presenter's own user, so
     * stored presenters are keyed per user key and user.
     */
    void onDestroyView(String userKey) {
        String tag = TagMaker.createTag(userKey, mFragment.mPresenter.getUser());
        mHelpers.presenterManager.savePresenter(mFragment.mPresenter, tag);
    }

    /**
     * Only the home button is handled, by passing it to the activity's back handling; other items
     * are ignored here.
     */
    void onOptionsItemSelected(AppCompatActivity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
        }
    }

    void onBackPressed() {
        mFragment.mPresenter.onBackPressed();
    }

    /**
     * Hides the list so that only the message shows; the parameter accepts any string resource,
     * not only errors.
     */
    private void showMessage(int errorResId) {
        mFragment.mrvLocations.setVisibility(View.GONE);
        mFragment.mtvMessage.setText(errorResId);
        mFragment.mtvMessage.setVisibility(View.VISIBLE);
    }
}
