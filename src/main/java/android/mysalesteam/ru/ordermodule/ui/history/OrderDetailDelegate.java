/*
 * Carries out OrderDetailFragment's view work by reaching directly into its package-private views,
 * adapter and presenter. The fragment forwards presenter callbacks and lifecycle events here.
 * onResume and onPause bind and unbind the presenter, and onDestroyView stores it in
 * PresenterManager so a recreated view can pick it up again. The show methods switch between the
 * message text, the SKU list and the bottom button layout.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

class OrderDetailDelegate {
    private OrderDetailFragment mFragment;
    private PresenterManager mPresenterManager;

    static class Helpers {
        public PresenterManager presenterManager;
    }

    /**
     * The fragment's presenter and views must already exist before any method here runs, since
     * each dereferences them without checks.
     */
    OrderDetailDelegate(OrderDetailFragment fragment, OrderDetailDelegate.Helpers helpers) {
        mFragment = fragment;
        mPresenterManager = helpers.presenterManager;
    }

    void onResume() {
        // The hosting activity is cast to Navigation, so it must implement that interface or this
        // throws ClassCastException.
        mFragment.mPresenter.bindView(mFragment, (Navigation) mFragment.getActivity());
    }

    void onPause() {
        mFragment.mPresenter.unbindView();
    }

    void onDestroyView() {
        // The tag parts match those the fragment uses in getPresenter: the same class simple name,
        // external id, user and order id. The saved presenter is therefore found again when the
        // view is rebuilt for the same order.
        String tag = TagMaker.createTag(mFragment.getClass().getSimpleName(),
                mFragment.mPresenter.getExternalId(),
                mFragment.mPresenter.getUser(),
                String.valueOf(mFragment.mPresenter.getOrderId()));
        mPresenterManager.savePresenter(mFragment.mPresenter, tag);
    }

    void showError() {
        mFragment.mtvMessage.setText(R.string.order_loading_error);
        mFragment.mtvMessage.setVisibility(View.VISIBLE);
        mFragment.mrvSku.setVisibility(View.GONE);
        // Full-screen errors hide the list and the create-order button; the floating variants
        // below leave loaded content visible and only show a Snackbar.
        mFragment.mButtonLayout.setVisibility(View.GONE);
    }

    void showFloatingError() {
        Snackbar.make(mFragment.mrvSku, R.string.order_loading_error, Snackbar.LENGTH_LONG).show();
    }

    void showSessionError() {
        mFragment.mtvMessage.setText(R.string.order_session_error_message);
        mFragment.mtvMessage.setVisibility(View.VISIBLE);
        mFragment.mrvSku.setVisibility(View.GONE);
        mFragment.mButtonLayout.setVisibility(View.GONE);
    }

    void showFloatingSessionError() {
        Snackbar.make(mFragment.mrvSku, R.string.order_session_error_message, Snackbar.LENGTH_LONG).show();
    }

    void showEmpty() {
        mFragment.mtvMessage.setText(R.string.order_no_data_to_display);
        mFragment.mtvMessage.setVisibility(View.VISIBLE);
        mFragment.mrvSku.setVisibility(View.GONE);
        mFragment.mButtonLayout.setVisibility(View.GONE);
    }

    void showProgress() {
        mFragment.mRefreshLayout.setRefreshing(true);
    }

    void hideProgress() {
        mFragment.mRefreshLayout.setRefreshing(false);
    }

    void showHistory(List<Sku> skus) {
        // The button layout stays as it is here; setOrderData, which the presenter calls next,
        // makes it visible.
        mFragment.mrvSku.setVisibility(View.VISIBLE);
        mFragment.mtvMessage.setVisibility(View.GONE);
        mFragment.mAdapter.setSkus(skus);
    }

    void setOrderData(SpannableStringBuilder valueFormatted) {
        mFragment.mtvOrderPrice.setText(valueFormatted);
        mFragment.mButtonLayout.setVisibility(View.VISIBLE);
    }

    void onButtonCreateOrderClick() {
        mFragment.mPresenter.onButtonCreateOrderClick();
    }

    void showCreationOrderProgress() {
        // INVISIBLE keeps the order info's space so the layout does not shift while the spinner
        // shows, and the disabled button blocks repeated create requests until
        // hideCreationOrderProgress.
        mFragment.mCreateOrderProgress.setVisibility(View.VISIBLE);
        mFragment.mOrderInfo.setVisibility(View.INVISIBLE);
        mFragment.mButtonCreateOrder.setEnabled(false);
    }

    void hideCreationOrderProgress() {
        mFragment.mCreateOrderProgress.setVisibility(View.GONE);
        mFragment.mOrderInfo.setVisibility(View.VISIBLE);
        mFragment.mButtonCreateOrder.setEnabled(true);
    }

    void showCreationOrderError() {
        Snackbar.make(mFragment.mrvSku, R.string.order_loading_error, Snackbar.LENGTH_LONG).show();
    }

    void onRefresh() {
        mFragment.mPresenter.loadData();
    }

    void onBackPressed() {
        mFragment.mPresenter.onBackPressed();
    }
}
