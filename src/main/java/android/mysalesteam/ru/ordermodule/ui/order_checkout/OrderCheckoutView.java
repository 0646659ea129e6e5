/*
 * Contract the checkout presenter drives: SKU list and totals, progress, success and error states,
 * switching between the list and detail screens, and the delivery date picker. setOrderData fills
 * everything, including commentary and date, while updateOrderData refreshes only the totals after
 * a quantity change.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout;

import android.mysalesteam.ru.ordermodule.models.CategoryCounter;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.ui.BaseView;

import java.util.Calendar;
import java.util.List;

public interface OrderCheckoutView extends BaseView {
    void setSkus(List<Sku> items);

    void hideProgress();

    void showProgress();

    void updateOrderData(float orderValue,
                         int orderSkuQuantity,
                         List<CategoryCounter> orderSkuAmountCategories);

    void setOrderData(float orderValue,
                      int orderSkuQuantity,
                      List<CategoryCounter> orderSkuAmountCategories,
                      String orderCommentary,
                      Calendar orderDeliveryDate);

    void showEmpty();

    void showSuccess();

    void showError();

    void showSessionError();

    /**
     * The presenter passes false when restoring a screen in updateView or after success, and true
     * for user-driven switches.
     */
    void showDetailScreen(boolean animated);

    void showSkusScreen(boolean animated);

    void showDeliveryDatePicker(Calendar date);

    void updateDeliveryDate(Calendar date);
}
