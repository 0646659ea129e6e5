/*
 * Event names passed to OrderAnalytics.logAnalyticsEvent. MainOrderActivity logs SKU_PROBLEMS_OPEN
 * and PRICE_MONITORING_OPEN_CAMERA when it starts those modes. The constants are grouped by
 * feature: order and catalog search, SKU problems, and price monitoring.
 */
package android.mysalesteam.ru.ordermodule;

public interface Analytics {
    String ORDER_SUCCESS = "Order Sent";
    String ON_SEARCH_APPLY = "SKUs Search Apply";
    String ON_CATEGORY_CLICK = "SKUs Category Click";
    /**
     * Unlike the event names beside them, these ATTR_ values are short single-word keys with no
     * feature prefix.
     */
    String ATTR_PRICE_MONITORING_FLASH = "flash";
    String ATTR_PRICE_MONITORING_HELP_ON = "helpOn";
    // sku problems events
    String SKU_PROBLEMS_OPEN = "SkuProblems open main screen";
    String SKU_PROBLEMS_SEND_LATER = "SkuProblems send later";
    String SKU_PROBLEMS_SEND_FROM_EDITOR = "SkuProblems send from editor";
    String SKU_PROBLEMS_SEND_FROM_TABLE = "SkuProblems send from table";
    String SKU_PROBLEMS_SEND_ALL = "SkuProblems send all";
    String SKU_PROBLEMS_GO_BACK_FROM_EDITOR = "SkuProblems go back from editor";
    // price monitoring events
    String PRICE_MONITORING_OPEN_CAMERA = "PriceMonitoring open camera";
    String PRICE_MONITORING_CAPTURE_PHOTO = "PriceMonitoring capture photo";
    String PRICE_MONITORING_OPEN_GALLERY = "PriceMonitoring open gallery";
    String PRICE_MONITORING_OPEN_CATEGORIES = "PriceMonitoring open categories";
    String PRICE_MONITORING_SEND_ALL = "PriceMonitoring send all";
}
