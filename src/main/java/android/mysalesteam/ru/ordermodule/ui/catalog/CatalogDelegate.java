package android.mysalesteam.ru.ordermodule.ui.catalog;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.ui.SkuFocusHolder;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * Holds the catalog screen's view logic and writes directly to the fragment's views and presenter.
 * The fragment fields used here must be initialised before any of these methods run.
 */
class CatalogDelegate {

	static class Helpers {
		Context context;
		PresenterManager presenterManager;
		QuantityFormatter quantityFormatter;
		FragmentManager fragmentManager;
		SkuFocusHolder skuFocusHolder;
		KeyboardHelper keyboardHelper;
	}

	private CatalogFragment mFragment;
	private Helpers mHelpers;

	CatalogDelegate(CatalogFragment fragment, Helpers helpers) {
		mFragment = fragment;
		mHelpers = helpers;
	}

	void hideProgress() {
		mFragment.mRefreshLayout.setRefreshing(false);
	}

	void showProgress() {
		mFragment.mRefreshLayout.setRefreshing(true);
	}

	/**
	 * Focus is cleared before the list is hidden, so no quantity field keeps focus while the list
	 * is gone. The same order is used in showEmpty and showError.
	 */
	void showSessionError() {
		mHelpers.skuFocusHolder.clearFocus();
		mFragment.mrvCatalog.setVisibility(View.GONE);
		mFragment.mtvMessage.setText(R.string.order_session_error_message);
		mFragment.mtvMessage.setVisibility(View.VISIBLE);
	}

	void showFloatingSessionError() {
		Snackbar.make(mFragment.mrvCatalog, R.string.order_session_error_message, Snackbar.LENGTH_LONG).show();
	}

	void showFloatingError() {
		Snackbar.make(mFragment.mrvCatalog, R.string.order_loading_error, Snackbar.LENGTH_LONG).show();
	}

	void onSkuQuantityChanged(Sku sku) {
		mFragment.mPresenter.onSkuQuantityChanged(sku);
	}

	void updateCheckoutButton(SpannableStringBuilder spannableAmount, String stockTitle, int quantity) {
		String orderValueText = String.format(mHelpers.context.getString(R.string.order_skus_amount), "\u0000", stockTitle);
		SpannableStringBuilder orderValue = new SpannableStringBuilder(orderValueText);
		int amountIndex = orderValueText.indexOf('\u0000');
		if (amountIndex >= 0) {
			orderValue.replace(amountIndex, amountIndex + 1, spannableAmount);
		}
		mFragment.mtvOrderValue.setText(orderValue);
		// Checkout stays disabled while the total quantity is zero.
		mFragment.mCheckoutButton.setEnabled(quantity != 0);
	}

	void onRefresh() {
		mFragment.mPresenter.refreshData();
	}

	void onCreate() {
		// Without this the fragment never receives options item callbacks, including the home item
		// handled below.
		mFragment.setHasOptionsMenu(true);
	}

	/**
	 * This is paired with onPause, so the presenter is bound to the view only while the fragment
	 * is resumed.
	 */
	void onResume(CatalogView universalView, Navigation universalNavigation) {
		mFragment.mPresenter.bindView(universalView, universalNavigation);
	}

	void onPause() {
		mFragment.mPresenter.unbindView();
	}

	void showSkus(List<Sku> skus) {
		// The adapter data is replaced before the list is shown, so the message view never
		// overlaps stale rows.
		mFragment.mCatalogAdapter.setData(skus);
		mFragment.mtvMessage.setVisibility(View.GONE);
		mFragment.mrvCatalog.setVisibility(View.VISIBLE);
	}

	void onCheckoutButtonClick() {
		mHelpers.skuFocusHolder.clearFocus();
		mFragment.mPresenter.onCheckoutClick();
	}

	void showEmpty() {
		mHelpers.skuFocusHolder.clearFocus();
		mFragment.mrvCatalog.setVisibility(View.GONE);
		mFragment.mtvMessage.setText(R.string.order_no_data_to_display);
		mFragment.mtvMessage.setVisibility(View.VISIBLE);
	}

	void showError() {
		mHelpers.skuFocusHolder.clearFocus();
		mFragment.mrvCatalog.setVisibility(View.GONE);
		mFragment.mtvMessage.setText(R.string.order_loading_error);
		mFragment.mtvMessage.setVisibility(View.VISIBLE);
	}

	/**
	 * Focus is cleared first, then the keyboard is hidden using the list as the anchor view.
	 */
	void resetFocus() {
		mFragment.mrvCatalog.clearFocus();
		mHelpers.keyboardHelper.hideKeyboard(mHelpers.context, mFragment.mrvCatalog);
	}

	void onOptionsItemSelected(AppCompatActivity activity, MenuItem item) {
		// Only the home item is handled. Any other item is ignored here.
		if (item.getItemId() == android.R.id.home) {
			activity.onBackPressed();
		}
	}

	void onBackPressed() {
		mHelpers.skuFocusHolder.clearFocus();
		mFragment.mPresenter.onBackPressed();
	}


}
