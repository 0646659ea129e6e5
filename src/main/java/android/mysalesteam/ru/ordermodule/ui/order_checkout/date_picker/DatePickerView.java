/*
 * Sets a date picker to a date with a lower limit, and closes it.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout.date_picker;

import java.util.Calendar;

public interface DatePickerView {
    void setupPicker(int year, int month, int dayOfMonth, Calendar minDate);

    void closeSelf();
}
