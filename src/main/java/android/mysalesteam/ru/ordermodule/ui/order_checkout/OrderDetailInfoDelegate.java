/*
 * Shows the order summary on the checkout screen and passes the user's summary actions on to the
 * presenter. It writes the formatted total, the SKU count, the category counters, the delivery
 * date and the comment into the fragment's views. It reports comment edits, delivery date taps and
 * picked or canceled dates to the fragment's presenter. It reads the fragment's package-visible
 * views and presenter directly, so these must exist before any call. The four Helpers fields are
 * read with no null checks.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.CategoryCounter;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.ui.order_checkout.date_picker.DatePickerDialog;
import android.mysalesteam.ru.ordermodule.utils.DeliveryDateFormatter;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class OrderDetailInfoDelegate {

    private OrderCheckoutFragment mFragment;
    private Helpers mHelpers;

    OrderDetailInfoDelegate(OrderCheckoutFragment fragment, Helpers helpers) {
        mFragment = fragment;
        mHelpers = helpers;
    }

    void showDeliveryDatePicker(DatePickerDialog dialog, Calendar date,
                                DatePickerDialog.OnDataPickerActionClickListener listener,
                                Bundle extras) {
        // The date goes into the caller's bundle, which the dialog reads back in onCreateDialog; a
        // null date is allowed and the dialog's presenter then starts from today.
        extras.putSerializable(Extras.DELIVERY_DATE, date);
        dialog.setArguments(extras);
        // The listener must be set before show, because the dialog hands it to its presenter in
        // onCreate and ignores later changes.
        dialog.setListener(listener);
        dialog.show(mHelpers.fragmentManager, "order_date_picker");
    }

    void updateOrderDate(Calendar date, Locale locale) {
        // The localized order_date_default text is passed to the formatter together with the date
        // and locale.
        mFragment.mtvDeliveryDate.setText(
                mHelpers.deliveryDateFormatter.formatForUI(date,
                        mHelpers.context.getString(R.string.order_date_default), locale));
    }

    void updateOrderData(float orderValue, int orderSkuQuantity, List<CategoryCounter> categoryCounterList) {
        mFragment.mtvOrderValue.setText(mHelpers.priceFormatter.format(orderValue));
        // The count is used twice: once to pick the plural form and once as the format argument,
        // so 1 and 5 get different wording with the number filled in.
        String countStr = mHelpers.context.getResources().getQuantityString(R.plurals.order_sku_count_plurals, orderSkuQuantity, orderSkuQuantity);
        mFragment.mtvOrderSkuQuantity.setText(countStr);
        mFragment.createSubviewsCategoryCounter(categoryCounterList);
    }

    void setOrderData(Locale locale, float orderValue, int orderSkuQuantity,
                      List<CategoryCounter> categoryCounterList, String comment, Calendar date) {
        // Fills every summary field in one pass; the comment text is set after the totals and the
        // date.
        updateOrderData(orderValue, orderSkuQuantity, categoryCounterList);
        updateOrderDate(date, locale);
        mFragment.metCommentary.setText(comment);
    }

    void onOrderCommentChanged(String s) {
        mFragment.mPresenter.onOrderCommentaryUpdate(s);
    }

    void onDeliveryDateClick() {
        mFragment.mPresenter.onDeliveryDateClick();
    }

    void onDeliveryDateSelected(Calendar date) {
        mFragment.mPresenter.onDeliveryDateChanged(date);
    }

    void onDeliveryDateCanceled() {
        // A canceled picker is reported as a date change with null, not as a separate presenter
        // call.
        mFragment.mPresenter.onDeliveryDateChanged(null);
    }

    /**
     * Plain holder filled by whoever builds the delegate.
     */
    static class Helpers {
        FragmentManager fragmentManager;
        Context context;
        PriceFormatter priceFormatter;
        DeliveryDateFormatter deliveryDateFormatter;
    }
}
