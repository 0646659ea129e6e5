/*
 * Screens that Navigator and ScreenOperator can open or leave, each backed by one fragment.
 */
package android.mysalesteam.ru.ordermodule.navigation;

public enum Screen {
	LOCATIONS,
	ORDERS_HISTORY,
	CATALOG,
	CHECKOUT,
	ORDER_DETAIL,
	SKU_PROBLEMS_MAIN,
	SKU_PROBLEM,
	PRICE_MONITORING
}
