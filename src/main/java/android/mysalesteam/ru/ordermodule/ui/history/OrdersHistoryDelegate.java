/*
 * Carries out the order history screen's work for OrdersHistoryFragment. It reads and changes the
 * fragment's package-private fields directly: mPresenter, mtvMessage, mrvHistory, mRefreshLayout
 * and mAdapter. Lifecycle calls bind and unbind the presenter and save it for reuse. View calls
 * switch between the message text and the order list, or show a snackbar. User actions are
 * forwarded to the presenter. The fragment must have filled those fields in onCreateView before
 * any method here runs.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

class OrdersHistoryDelegate {

    /**
     * Holds the outside services the delegate needs, so the caller can choose which ones to
     * supply.
     */
    static class Helpers {
        public PresenterManager presenterManager;
    }

    private OrdersHistoryFragment mFragment;
    private PresenterManager mPresenterManager;

    OrdersHistoryDelegate(OrdersHistoryFragment fragment, Helpers helpers) {
        mFragment = fragment;

        mPresenterManager = helpers.presenterManager;
    }

    // region LIFE CYCLE
    void onResume() {
        // The host activity is cast to Navigation, so it must implement that interface or this
        // throws ClassCastException.
        mFragment.mPresenter.bindView(mFragment, (Navigation) mFragment.getActivity());
    }

    void onPause() {
        mFragment.mPresenter.unbindView();
    }

    void onDestroyView() {
        // The tag uses the same recipe as the fragment's getPresenter: class simple name, external
        // id and user. This lets the next onCreateView for the same target restore this presenter.
        String tag = TagMaker.createTag(mFragment.getClass().getSimpleName(), mFragment.mPresenter.getExternalId(), mFragment.mPresenter.getUser());
        mPresenterManager.savePresenter(mFragment.mPresenter, tag);
    }
    // endregion

    // region VIEW
    void showError() {
        mFragment.mtvMessage.setText(R.string.order_loading_error);
        mFragment.mtvMessage.setVisibility(View.VISIBLE);
        mFragment.mrvHistory.setVisibility(View.GONE);
    }

    /**
     * Snackbar variant that leaves the list already shown on screen.
     */
    void showFloatingError() {
        Snackbar.make(mFragment.mrvHistory, R.string.order_loading_error, Snackbar.LENGTH_LONG).show();
    }

    void showSessionError() {
        mFragment.mtvMessage.setText(R.string.order_session_error_message);
        mFragment.mtvMessage.setVisibility(View.VISIBLE);
        mFragment.mrvHistory.setVisibility(View.GONE);
    }

    void showFloatingSessionError() {
        Snackbar.make(mFragment.mrvHistory, R.string.order_session_error_message, Snackbar.LENGTH_LONG).show();
    }

    void showEmpty() {
        mFragment.mtvMessage.setText(R.string.order_no_data_to_display);
        mFragment.mtvMessage.setVisibility(View.VISIBLE);
        mFragment.mrvHistory.setVisibility(View.GONE);
    }

    /**
     * Progress is shown through the swipe-refresh spinner, not a separate view.
     */
    void showProgress() {
        mFragment.mRefreshLayout.setRefreshing(true);
    }

    void hideProgress() {
        mFragment.mRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the list and hides the message, reversing what the error and empty states do.
     */
    void showHistory(List<HistoricalOrder> orders) {
        mFragment.mrvHistory.setVisibility(View.VISIBLE);
        mFragment.mtvMessage.setVisibility(View.GONE);
        mFragment.mAdapter.setOrders(orders);
    }
    // endregion

    // region NAVIGATOR
    void onBackPressed() {
        mFragment.mPresenter.onBackPressed();
    }
    // endregion

    // region ACTION
    void onOrderClick(HistoricalOrder order) {
        mFragment.mPresenter.onOrderClick(order);
    }

    /**
     * A pull to refresh starts a full reload through the presenter.
     */
    void onRefresh() {
        mFragment.mPresenter.loadData();
    }
    // endregion

}
