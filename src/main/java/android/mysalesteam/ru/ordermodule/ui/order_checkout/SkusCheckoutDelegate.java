/*
 * Runs the SKU list part of the checkout screen. Its lifecycle hooks bind the fragment's presenter
 * on resume, unbind it on pause and hand it to the presenter manager when the view is destroyed.
 * The show and set methods switch the screen between the empty, loading, list and success states
 * by changing the visibility of the fragment's views. User actions such as quantity changes go to
 * the presenter. Scrolling clears input focus through the shared SkuFocusHolder.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout;

import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.ui.ErrorDialog;
import android.mysalesteam.ru.ordermodule.ui.SkuFocusHolder;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

class SkusCheckoutDelegate {

    private OrderCheckoutFragment mFragment;
    private Helpers mHelpers;

    SkusCheckoutDelegate(OrderCheckoutFragment fragment,
                         Helpers helpers) {
        mFragment = fragment;
        mHelpers = helpers;
    }

    void onCreate() {
        mFragment.setHasOptionsMenu(true);
    }

    void onResume(OrderCheckoutView v, Navigation navigation) {
        // Paired with unbindView in onPause, so the presenter is bound only between resume and
        // pause.
        mFragment.mPresenter.bindView(v, navigation);
    }

    void onPause() {
        mFragment.mPresenter.unbindView();
    }

    void onDestroyView(String orderCheckoutFragmentSessionTag) {
        // The save tag joins the session tag with the presenter's external id and user, and the
        // save runs on every view destruction.
        String tag = TagMaker.createTag(
                orderCheckoutFragmentSessionTag, mFragment.mPresenter.getExternalId(), mFragment.mPresenter.getUser()
                );
        mHelpers.presenterManager.savePresenter(mFragment.mPresenter, tag);
    }

    void showEmpty() {
        clearFocus();
        mFragment.mtvEmpty.setVisibility(View.VISIBLE);
        mFragment.mrvSkus.setVisibility(View.GONE);
        mFragment.mOrderInfo.setVisibility(View.GONE);
        mFragment.mbtnNext.setVisibility(View.GONE);
        mFragment.mtvSuccess.setVisibility(View.GONE);
    }

    void showProgress() {
        // Disables the next button and hides the list and mDetailInfo, but leaves mOrderInfo and
        // mtvEmpty unchanged. hideProgress re-enables the button and hides the bar without showing
        // the list again, so setSkus or another show method has to restore it.
        mFragment.mbtnNext.setEnabled(false);
        mFragment.mrvSkus.setVisibility(View.GONE);
        mFragment.mDetailInfo.setVisibility(View.GONE);
        mFragment.mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mFragment.mbtnNext.setEnabled(true);
        mFragment.mProgressBar.setVisibility(View.GONE);
    }

    void showSuccess() {
        // Hides the whole scroll view instead of the list views one by one.
        mFragment.mRootScrollView.setVisibility(View.GONE);
        mFragment.mbtnNext.setVisibility(View.GONE);
        mFragment.mtvSuccess.setVisibility(View.VISIBLE);
        mFragment.mtvEmpty.setVisibility(View.GONE);

    }

    void setSkus(List<Sku> skus) {
        // The adapter gets the data before the list, order info and next button are made visible;
        // this reverses the view changes of showEmpty and showSuccess except the root scroll view.
        mFragment.mAdapter.setData(skus);
        mFragment.mtvEmpty.setVisibility(View.GONE);
        mFragment.mrvSkus.setVisibility(View.VISIBLE);
        mFragment.mOrderInfo.setVisibility(View.VISIBLE);
        mFragment.mbtnNext.setVisibility(View.VISIBLE);
        mFragment.mtvSuccess.setVisibility(View.GONE);

    }

    void onSkuQuantityChanged(Sku sku) {
        mFragment.mPresenter.onSkuQuantityChanged(sku);
    }

    void onScrollChanged() {
        // The boolean result of clearFocus is dropped here.
        clearFocus();
    }

    void onOptionsItemSelected(AppCompatActivity activity, MenuItem item) {
        // Only the toolbar home item is handled, and it is turned into a back press; any other
        // item is ignored.
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
        }
    }

    private boolean clearFocus() {
        return mHelpers.focusHolder.clearFocus();
    }

    void showError(ErrorDialog dialog) {
        dialog.show(mHelpers.fragmentManager, "error");
    }

    void showSessionError(ErrorDialog dialog) {
        // Separate tags keep the general and session error dialogs apart in the fragment manager.
        dialog.show(mHelpers.fragmentManager, "session_error");
    }

    void onItemRemove(AlertDialog dialog) {
        dialog.show();
    }

    /**
     * Holder of shared objects, read without null checks.
     */
    static class Helpers {
        SkuFocusHolder focusHolder;
        PresenterManager presenterManager;
        FragmentManager fragmentManager;
    }
}
