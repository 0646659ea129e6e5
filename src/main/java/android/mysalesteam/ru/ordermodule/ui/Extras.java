/*
 * String keys kept in one place so that code writing a value and code reading it use the same key.
 * As interface fields they are implicitly public, static and final.
 */
package android.mysalesteam.ru.ordermodule.ui;

public interface Extras {

    String ADDRESS = "address";
    String EXTERNAL_ID = "external_id";
    String USER = "username";
    String ORDER_ID = "order_id";
    String DELIVERY_DATE = "date";
    String SIGNBOARD = "signboard";

    String ORDER_MODE = "order_mode";

    String SKU_EXTERNAL_ID = "sku";
    String SKU_CATEGORY = "category";
    String SKU_BRAND = "brand";
    String TARGET = "target";
    String SKU_PROBLEM_UUID = "sku_problem_uuid";
    String TIMEZONE = "timezone";
    String VISIT_ID = "visit_id";
}
