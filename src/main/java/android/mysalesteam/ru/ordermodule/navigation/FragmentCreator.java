/*
 * Builds a fresh fragment for each screen by calling that fragment's static factory, passing the
 * TargetInfo and any screen-specific argument. ScreenOperator.createFragment calls these methods
 * when the fragment manager has no fragment under the screen's tag.
 */
package android.mysalesteam.ru.ordermodule.navigation;

import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.ui.catalog.CatalogFragment;
import android.mysalesteam.ru.ordermodule.ui.history.OrderDetailFragment;
import android.mysalesteam.ru.ordermodule.ui.history.OrdersHistoryFragment;
import android.mysalesteam.ru.ordermodule.ui.locations.LocationsFragment;
import android.mysalesteam.ru.ordermodule.ui.order_checkout.OrderCheckoutFragment;
import android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera.PriceMonitoringFragmentKt;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.editskuproblem.EditSkuProblemFragment;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.main.SkuProblemsMainFragment;

import androidx.fragment.app.Fragment;

public class FragmentCreator {

	/**
	 * The locations fragment receives only the user string, not the whole TargetInfo.
	 */
	public LocationsFragment getLocationFragment(String user) {
		return LocationsFragment.newInstance(user);
	}

	public CatalogFragment getCatalogFragment(TargetInfo info) {
		return CatalogFragment.newInstance(info);
	}

	public OrderCheckoutFragment getCheckoutFragment(TargetInfo info) {
		return OrderCheckoutFragment.newInstance(info);
	}

	public OrdersHistoryFragment getOrdersHistoryFragment(TargetInfo info) {
		return OrdersHistoryFragment.newInstance(info);
	}

	/**
	 * orderId reaches this method from the Object extra, unboxed from a Long.
	 */
	public OrderDetailFragment getOrderDetailFragment(TargetInfo info, long orderId) {
		return OrderDetailFragment.newInstance(info, orderId);
	}

	public Fragment getSkuProblemsFragment(TargetInfo info) {
		return SkuProblemsMainFragment.newInstance(info);
	}

	/**
	 * sku selects which item's problems are edited; its external id is also part of the tag
	 * ScreenOperator gives this fragment.
	 */
	public Fragment getSkuProblemFragment(TargetInfo info, Sku sku) {
		return EditSkuProblemFragment.makeInstance(info, sku);
	}

	/**
	 * This factory is a top-level Kotlin function, reached from Java through the generated file
	 * class with the Kt suffix.
	 */
	public Fragment getPriceMonitoringFragment(TargetInfo info) {
		return PriceMonitoringFragmentKt.newInstance(info);
	}

}
