/*
 * Handles the date picker dialog's logic. On bind it chooses the starting date, which is the given
 * date or today, and uses today as the minimum date. On each button it notifies the listener and
 * then asks the view to close. Null checks on the listener and the view mean that a missing
 * listener, or clicks after unbindView, only close the dialog or do nothing.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout.date_picker;

import android.mysalesteam.ru.ordermodule.utils.DateHelper;

import java.util.Calendar;

public class DatePickerDialogPresenter {

    private DatePickerView mView;
    private DatePickerDialog.OnDataPickerActionClickListener mListener;
    private DateHelper mDateHelper;

    public DatePickerDialogPresenter(DatePickerDialog.OnDataPickerActionClickListener listener,
                                     DateHelper helper
    ) {
        mListener = listener;
        mDateHelper = helper;
    }

    public void bindView(DatePickerView view, Calendar date) {
        mView = view;
        if (mView != null) {
            if (date == null) {
                // A missing date falls back to today, so the picker always opens on a real day.
                date = mDateHelper.getCurrentDate();
            }
            mView.setupPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                    date.get(Calendar.DAY_OF_MONTH), mDateHelper.getCurrentDate());
        }
    }

    public void unbindView() {
        // The helper is cleared too; onOkClick still works afterwards because the listener check
        // fails first.
        mListener = null;
        mView = null;
        mDateHelper = null;
    }

    public void onOkClick(int year, int month, int dayOfMonth) {
        // The listener is notified before closeSelf, so the chosen date arrives while the dialog
        // is still showing.
        if (mListener != null) {
            Calendar date = mDateHelper.createDate(year, month, dayOfMonth);
            mListener.onDateSelected(date);
        }
        if (mView != null) mView.closeSelf();
    }

    public void onCancelClick() {
        if (mListener != null) mListener.onCancelDatePicker();
        if (mView != null) mView.closeSelf();
    }

    public void onClearClick() {
        if (mListener != null) mListener.onClearDate();
        if (mView != null) mView.closeSelf();
    }

}
