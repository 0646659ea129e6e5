/*
 * Decides which screen to open or leave, based on a Screen value and the order mode fixed at
 * construction, and logs each step. The fragment and activity work is left to ScreenOperator. The
 * mode string picks the first screen and decides what going back from the catalog and going back
 * to the root do. An unknown screen or mode is logged as an error and raises
 * IllegalArgumentException. createTransaction gives a Transaction the logger and this navigator.
 * Back presses are forwarded to the fragment currently in the container.
 */
package android.mysalesteam.ru.ordermodule.navigation;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class Navigator {

	/**
	 * The mode passed to the constructor is compared with these values through a String switch, so
	 * it must equal one of them or openFirstScreen throws. A null mode fails in the switch with
	 * NullPointerException.
	 */
	public static final String ORDER_MODE_ROUTE = "route";
	public static final String ORDER_MODE_VISIT = "visit";
	public static final String ORDER_MODE_SKU_PROBLEMS = "sku_problems";
	public static final String ORDER_MODE_PRICE_MONITORING = "price_monitoring";

	private FragmentManager mFragmentManager;
	private OrderKit.OrderLogger mLogger;
	private ScreenOperator mScreenOperator;
	private String mOrderMode;

	public Navigator(FragmentManager fragmentManager, OrderKit.OrderLogger logger,
	                 ScreenOperator screenOperator, String orderMode) {
		mFragmentManager = fragmentManager;
		mLogger = logger;
		mScreenOperator = screenOperator;
		mOrderMode = orderMode;
	}

	public Transaction createTransaction() {
		return new Transaction(mLogger, this);
	}

	void openScreen(Screen screen, TargetInfo info, Object extra) {
		switch (screen) {
			case LOCATIONS:
				mLogger.logInfo(Navigator.class, "open Location screen");
				mScreenOperator.openLocations(info);
				break;
			case ORDERS_HISTORY:
				mLogger.logInfo(Navigator.class, "open Orders History screen");
				mScreenOperator.openOrdersHistory(info);
				break;
			case ORDER_DETAIL:
				mLogger.logInfo(Navigator.class, "open Order Detail screen");
				// extra must be a boxed Long here. Casting Object to long unboxes through Long, so
				// an Integer extra throws ClassCastException and a null extra throws
				// NullPointerException.
				mScreenOperator.openOrderDetail(info, (long) extra);
				break;
			case CATALOG:
				mLogger.logInfo(Navigator.class, "open Catalog screen");
				mScreenOperator.openCatalog(info);
				break;
			case CHECKOUT:
				mLogger.logInfo(Navigator.class, "open Checkout screen");
				mScreenOperator.openOrderCheckout(info);
				break;
			case SKU_PROBLEMS_MAIN:
				mLogger.logInfo(Navigator.class, "open SkuProblems screen");
				mScreenOperator.openSkuProblems(info);
				break;
			case SKU_PROBLEM:
				mLogger.logInfo(Navigator.class, "open SkuProblem screen");
				// A null extra passes this cast, but openSkuProblem then reads the external id
				// from it.
				mScreenOperator.openSkuProblem(info, (Sku) extra);
				break;
			case PRICE_MONITORING:
				mLogger.logInfo(Navigator.class, "open PriceMonitoring screen");
				mScreenOperator.openPriceMonitoring(info);
				break;
			// The listed cases cover every current Screen constant, so this branch is reached only
			// if a constant is added and not handled here. A null screen fails earlier, in the
			// switch itself.
			default:
				String message = "try to open unknown screen: " + screen;
				mLogger.logError(Navigator.class, message);
				throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Screens that openFirstScreen can show first exit the module. Nested screens pop the back
	 * stack. The catalog goes back by mode, because in visit mode it is also the first screen.
	 */
	void prevScreen(final Screen screen) {
		switch (screen) {
			case LOCATIONS:
				mLogger.logInfo(Navigator.class, "prev screen from Locations");
				mScreenOperator.exitFromModule();
				break;
			case ORDERS_HISTORY:
				mScreenOperator.backWithStack();
				break;
			case ORDER_DETAIL:
				mLogger.logInfo(Navigator.class, "prev screen from OrderDetail");
				mScreenOperator.backWithStack();
				break;
			case CATALOG:
				mLogger.logInfo(Navigator.class, "prev screen from Catalog");
				prevScreenFromCatalog();
				break;
			case CHECKOUT:
				mLogger.logInfo(Navigator.class, "prev screen from OrderCheckout");
				mScreenOperator.backWithStack();
				break;
			case SKU_PROBLEMS_MAIN:
				mLogger.logInfo(Navigator.class, "prev screen from SkuProblems");
				mScreenOperator.exitFromModule();
				break;
			case SKU_PROBLEM:
				mLogger.logInfo(Navigator.class, "prev screen from SkuProblem");
				mScreenOperator.backWithStack();
				break;
			case PRICE_MONITORING:
				mLogger.logInfo(Navigator.class, "prev screen from PriceMonitoring");
				mScreenOperator.exitFromModule();
				break;
			default:
				String message = "try to backward from unknown screen: " + screen;
				mLogger.logError(Navigator.class, message);
				throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Each call shows a screen through ScreenOperator and pushes a back stack entry. isFirstOpen
	 * is the check for whether the container is still empty.
	 */
	void openFirstScreen(TargetInfo info) {
		switch (mOrderMode) {
			case ORDER_MODE_ROUTE:
				mLogger.logInfo(Navigator.class, "open first screen: LocationsFragment");
				mScreenOperator.openLocations(info);
				break;
			case ORDER_MODE_VISIT:
				mLogger.logInfo(Navigator.class, "open first screen: CatalogFragment");
				mScreenOperator.openCatalog(info);
				break;
			case ORDER_MODE_SKU_PROBLEMS:
				mLogger.logInfo(Navigator.class, "open first screen: SkuProblemsFragment");
				mScreenOperator.openSkuProblems(info);
				break;
			case ORDER_MODE_PRICE_MONITORING:
				mLogger.logInfo(Navigator.class, "open first screen: PriceMonitoringFragment");
				mScreenOperator.openPriceMonitoring(info);
				break;
			default:
				String message = "try to open first screen with unknown mode: " + mOrderMode;
				mLogger.logError(Navigator.class, message);
				throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Only route and visit modes are handled. In route mode the locations screen is shown again,
	 * reusing its tagged fragment when one exists. In visit mode the module exits. The
	 * sku_problems and price_monitoring modes fall to the default branch and throw.
	 */
	void backToRoot(TargetInfo info) {
		mLogger.logInfo(Navigator.class, "back to root, mode " + mOrderMode);
		switch (mOrderMode) {
			case ORDER_MODE_ROUTE:
				mScreenOperator.openLocations(info);
				break;
			case ORDER_MODE_VISIT:
				mScreenOperator.exitFromModule();
				break;
			default:
				String message = "try to back to root screen with unknown mode: " + mOrderMode;
				mLogger.logError(Navigator.class, message);
				throw new IllegalArgumentException(message);
		}
	}

	/**
	 * True while no fragment is in the container. ScreenOperator commits asynchronously, so this
	 * can still be true right after openFirstScreen, until the transaction runs.
	 */
	public boolean isFirstOpen() {
		Fragment firstFragment = mFragmentManager.findFragmentById(R.id.container_layout);
		return firstFragment == null;
	}

	/**
	 * The back press is forwarded only to a current fragment that implements BackButtonListener.
	 * Otherwise it is ignored, and this method never pops the stack itself.
	 */
	public void onBackPressed() {
		Fragment currentFragment = mFragmentManager.findFragmentById(R.id.container_layout);
		if (currentFragment != null && currentFragment instanceof BackButtonListener) {
			((BackButtonListener) currentFragment).onBackPressed();
		}
	}

	/**
	 * In route mode the catalog was opened from locations, so it pops back there. In visit mode
	 * the catalog was the first screen, so the module exits. Any other mode does nothing and
	 * raises no error, unlike the other mode switches.
	 */
	private void prevScreenFromCatalog() {
		switch (mOrderMode) {
			case ORDER_MODE_ROUTE:
				mScreenOperator.backWithStack();
				break;
			case ORDER_MODE_VISIT:
				mScreenOperator.exitFromModule();
				break;
		}
	}

}
