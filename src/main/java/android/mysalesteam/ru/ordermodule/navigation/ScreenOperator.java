/*
 * Performs the fragment and activity work behind navigation. Each open method builds a tag from a
 * screen prefix and fields of the TargetInfo, plus the Sku for the problem editor. It then shows
 * the fragment for that tag in the container, asking FragmentCreator for a new one only when the
 * fragment manager has none under that tag. So reopening a screen for the same target reuses the
 * existing fragment. Going back pops the back stack at once. Exiting releases PresenterManager and
 * OrderKit and then finishes the activity.
 */
package android.mysalesteam.ru.ordermodule.navigation;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.db.CacheRepositoryProvider;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ScreenOperator {

	/**
	 * Tag prefixes passed to TagMaker together with target fields. The resulting string serves as
	 * both the fragment tag and the back stack entry name.
	 */
	static final String FRAGMENT_LOCATIONS = "locations";
	static final String FRAGMENT_CATALOG = "catalog";
	static final String FRAGMENT_HISTORY = "history";
	static final String FRAGMENT_HISTORY_DETAIL = "history_detail";
	static final String FRAGMENT_CHECKOUT = "checkout";
	static final String FRAGMENT_SKU_PROBLEMS = "sku_problems";
	static final String FRAGMENT_SKU_PROBLEM = "sku_problem";
	static final String FRAGMENT_PRICE_MONITORING = "price_monitoring";

	private OrderKit.OrderLogger mLogger;
	private FragmentManager mFragmentManager;
	private FragmentCreator mFragmentCreator;
	private PresenterManager mPresenterManager;
	private OrderKit mOrderKit;
	private AppCompatActivity mActivity;

	public ScreenOperator(FragmentManager fragmentManager, OrderKit orderKit,
	                      FragmentCreator fragmentCreator,
	                      PresenterManager presenterManager, AppCompatActivity activity) {
		mFragmentManager = fragmentManager;
		// The logger is read from orderKit at construction, so orderKit cannot be null here.
		mLogger = orderKit.getLogger();
		mOrderKit = orderKit;
		mFragmentCreator = fragmentCreator;
		mPresenterManager = presenterManager;
		mActivity = activity;
	}

	void openLocations(TargetInfo info) {
		// The tag holds only the user, so every target of the same user shares one locations
		// fragment.
		String stickTag = TagMaker.createTag(
				FRAGMENT_LOCATIONS,
				info.getUser());
		showFragment(Screen.LOCATIONS, stickTag, info, null);

		mLogger.logInfo(ScreenOperator.class,
				"open Stores fragment with params: user: " + info.getUser());
	}

	void openCatalog(TargetInfo info) {
		String stickTag = TagMaker.createTag(
				FRAGMENT_CATALOG,
				info.getExternalId(),
				info.getUser());
		// The order manager is initialised on every catalog open, before the transaction is built,
		// including when an existing catalog fragment is reused.
		mOrderKit.initOrderManager(CacheRepositoryProvider.getRepository(), mLogger, info);
		showFragment(Screen.CATALOG, stickTag, info, null);

		mLogger.logInfo(ScreenOperator.class,
				"open Catalog fragment with params: " + info);
	}

	void openOrdersHistory(TargetInfo info) {
		String stickTag = TagMaker.createTag(
				FRAGMENT_HISTORY,
				info.getExternalId(),
				info.getUser());
		showFragment(Screen.ORDERS_HISTORY, stickTag, info, null);

		mLogger.logInfo(ScreenOperator.class,
				"open History fragment with params: " + info);
	}

	void openOrderDetail(TargetInfo info, long orderId) {
		// The tag leaves out orderId. A detail fragment already under this tag is therefore shown
		// as it is, and orderId reaches only a newly created fragment.
		String stickTag = TagMaker.createTag(
				FRAGMENT_HISTORY_DETAIL,
				info.getExternalId(),
				info.getUser());

		showFragment(Screen.ORDER_DETAIL, stickTag, info, orderId);

		mLogger.logInfo(ScreenOperator.class,
				"open HistoryDetail fragment with params: " + info
						+ "; order_id: " + orderId);
	}

	void openOrderCheckout(TargetInfo info) {
		String stickTag = TagMaker.createTag(
				FRAGMENT_CHECKOUT,
				info.getExternalId(),
				info.getUser());
		showFragment(Screen.CHECKOUT, stickTag, info, null);

		mLogger.logInfo(ScreenOperator.class,
				"open OrderCheckout fragment with params: " + info);
	}

	void openSkuProblems(TargetInfo info) {
		String stickTag = TagMaker.createTag(
				FRAGMENT_SKU_PROBLEMS,
				info.getExternalId(),
				info.getUser());
		showFragment(Screen.SKU_PROBLEMS_MAIN, stickTag, info, null);

		mLogger.logInfo(ScreenOperator.class,
				"open SkuProblems fragment with params: " + info);
	}

	public void openSkuProblem(TargetInfo info, Sku sku) {
		// The SKU's external id is added to the tag, so each SKU of a target gets its own
		// fragment. A null sku fails on getExternalId.
		String stickTag = TagMaker.createTag(
				FRAGMENT_SKU_PROBLEM,
				info.getExternalId(),
				info.getUser(),
				sku.getExternalId());

		showFragment(Screen.SKU_PROBLEM, stickTag, info, sku);

		mLogger.logInfo(ScreenOperator.class,
				"open SkuProblem fragment with params: " + info + ", " + sku);
	}

	void openPriceMonitoring(TargetInfo info) {
		String stickTag = TagMaker.createTag(
				FRAGMENT_PRICE_MONITORING,
				info.getExternalId(),
				info.getUser());
		showFragment(Screen.PRICE_MONITORING, stickTag, info, null);

		mLogger.logInfo(ScreenOperator.class,
				"open PriceMonitoring fragment with params: " + info);
	}

	/**
	 * Pops synchronously, so the previous fragment is back before this returns. The boolean
	 * result, which is false when the stack is empty, is ignored.
	 */
	void backWithStack() {
		mFragmentManager.popBackStackImmediate();
	}

	/**
	 * Module state is released through PresenterManager and OrderKit before the activity finishes.
	 * The log entry names Navigator as its source class.
	 */
	void exitFromModule() {
		mPresenterManager.exitModule();
		mOrderKit.exit();

		mLogger.logInfo(Navigator.class, "exit module");

		mActivity.finish();
	}

	/**
	 * A fragment already tagged and attached is left as it is, and an empty transaction is
	 * committed. A new fragment is added to the back stack under its tag. One that is found by tag
	 * but not added replaces the container with a new back stack entry under its tag. commit() is
	 * asynchronous, so the change has not happened when this returns.
	 */
	private void showFragment(Screen screen, String stickyTag,
	                                 TargetInfo info, Object extra) {
		FragmentTransaction tr = mFragmentManager.beginTransaction();
		// The tag lookup also finds fragments held only by back stack entries, not just the one in
		// the container.
		Fragment fragment = mFragmentManager.findFragmentByTag(stickyTag);
		tr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (fragment == null) {
			fragment = createFragment(screen, info, extra);
			tr.replace(R.id.container_layout, fragment, stickyTag);
			tr.addToBackStack(stickyTag);
		} else if (!fragment.isAdded()) {
			// Replacing puts the found fragment back in the container, and the new entry means a
			// back press returns to whatever screen was visible before.
			tr.replace(R.id.container_layout, fragment);
			tr.addToBackStack(stickyTag);
		}
		tr.commit();
	}

	/**
	 * Casts extra the same way Navigator.openScreen does: a Long for ORDER_DETAIL and a Sku for
	 * SKU_PROBLEM. The default branch is reached only by a Screen constant not listed here.
	 */
	private Fragment createFragment(Screen screen, TargetInfo info, Object extra) {
		switch (screen) {
			case LOCATIONS:
				return mFragmentCreator.getLocationFragment(info.getUser());
			case CATALOG:
				return mFragmentCreator.getCatalogFragment(info);
			case CHECKOUT:
				return mFragmentCreator.getCheckoutFragment(info);
			case ORDERS_HISTORY:
				return mFragmentCreator.getOrdersHistoryFragment(info);
			case ORDER_DETAIL:
				return mFragmentCreator.getOrderDetailFragment(info, (long) extra);
			case SKU_PROBLEMS_MAIN:
				return mFragmentCreator.getSkuProblemsFragment(info);
			case SKU_PROBLEM:
				return mFragmentCreator.getSkuProblemFragment(info, (Sku) extra);
			case PRICE_MONITORING:
				return mFragmentCreator.getPriceMonitoringFragment(info);
			default:
				throw new IllegalArgumentException("Failed to create unknown fragment: " + screen);
		}
	}

}
