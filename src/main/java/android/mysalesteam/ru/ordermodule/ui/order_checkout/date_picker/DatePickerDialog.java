/*
 * Dialog fragment for picking an order's delivery date, with OK, Cancel and Clear buttons. It
 * reads the starting date from its arguments under Extras.DELIVERY_DATE. onCreate builds a
 * presenter from whatever listener setListener stored, so setListener must come before the
 * fragment is created. Each button click goes to the presenter, which notifies the listener and
 * then calls closeSelf. An instance restored from saved state dismisses itself right away. In
 * portrait the window gets a fixed size.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout.date_picker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.utils.DateHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment implements DatePickerView {

    private DatePickerDialogPresenter mPresenter;
    private DatePicker mDatePicker;
    private OnDataPickerActionClickListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // we don't want to restore dialog implicitly
            dismiss();
        }
        // The presenter keeps the listener as it is at this moment; a later setListener call never
        // reaches it.
        mPresenter = new DatePickerDialogPresenter(mListener, new DateHelper());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_order_datepicker, null);

        Button ok = view.findViewById(R.id.btn_ok);
        ok.setOnClickListener(mOnCompleteClickListener);
        Button cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(mOnCancelClickListener);
        Button clear = view.findViewById(R.id.btn_clear);
        clear.setOnClickListener(mOnClearClickListener);

        mDatePicker = view.findViewById(R.id.picker_order_date);
        // The arguments bundle must be set, but the date in it may be null; the presenter then
        // uses the current date.
        Calendar date = (Calendar) getArguments().getSerializable(Extras.DELIVERY_DATE);
        // bindView calls setupPicker right away, so mDatePicker has to be assigned before this
        // line.
        mPresenter.bindView(this, date);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the listener and view in the presenter, so clicks that arrive after this
        // reach neither.
        mPresenter.unbindView();
    }



    private View.OnClickListener mOnCompleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // DatePicker months are zero-based like Calendar.MONTH, so the values go to the
            // presenter unchanged.
            mPresenter.onOkClick(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
    };

    private View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onCancelClick();
        }
    };

    private View.OnClickListener mOnClearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onClearClick();
        }
    };

    @Override
    public void setupPicker(int year, int month, int dayOfMonth, Calendar minDate) {
        // No change listener is attached; the date is only read when OK is clicked.
        mDatePicker.init(year, month, dayOfMonth, null);
        // Moves the caller's Calendar one hour earlier before using it as the minimum, e.g. 14:30
        // becomes 13:30; the passed object itself is changed.
        minDate.add(Calendar.HOUR, -1);
        mDatePicker.setMinDate(minDate.getTimeInMillis());
    }

    @Override
    public void closeSelf() {
        this.dismiss();
    }

    public void setListener(OnDataPickerActionClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Landscape keeps the default window size. Portrait uses 360 by 520 dp turned into pixels,
        // e.g. density 2.0 gives 720 by 1040 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            float Height = 520f;
            float Width = 360f;
            Resources res = getResources();
            float DPI = res.getDisplayMetrics().density;
            getDialog().getWindow().setLayout((int) (Width * DPI), (int) (Height * DPI));
        }
    }

    /**
     * Callbacks for the dialog's three buttons; the presenter calls each one before closing the
     * dialog.
     */
    public interface OnDataPickerActionClickListener {
        void onDateSelected(Calendar date);

        void onCancelDatePicker();

        void onClearDate();
    }
}
