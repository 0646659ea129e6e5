/*
 * Shows a date picker inside an AlertDialog and reports the chosen date to an OnCompleteListener.
 * onCreateDialog inflates the layout, binds the views and sets the picker from the DateTime under
 * "DATA", or from the current time if there is none. OK reports the picked date, clear reports
 * null and cancel reports nothing, and each of them closes the dialog. The listener is set from
 * outside through setListener and nothing extra is saved in the state bundle, so an instance
 * recreated from saved state dismisses itself in onCreate.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.joda.time.DateTime;

import ru.solnotor.android.R;
import ru.solnotor.android.interfaces.OnCompleteListener;

/**
 * Является диалогом выбора даты.
 * </p>
 */
public class DatePickerDialogFragment extends DialogFragment {
    private OnCompleteListener<DateTime> listener;
    private DateTime dateTime;
    @BindView(R.id.date_picker)
    DatePicker datePicker;

    @OnClick(R.id.btn_ok)
    void onOkClicked() {
        // Keeps the time of day of the starting DateTime and replaces only the date. The picker's
        // month is zero-based, so +1 converts it: picker month 0 becomes month 1, January.
        if (listener != null)
            listener.onComplete(dateTime.withDate(datePicker.getYear(),
                    datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
        this.dismiss();
    }

    @OnClick(R.id.btn_clear)
    void onResetClicked() {
        // Null tells the listener that the date was cleared.
        if (listener != null)
            listener.onComplete(null);
        this.dismiss();
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClicked() {
        this.dismiss();
    }

    //-----------------------------------------------------------------------------------------------------------------

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_datepicker, null);
        ButterKnife.bind(this, view);

        // getArguments() must not be null here, so the caller has to set an arguments bundle; the
        // "DATA" entry inside it is optional.
        dateTime = (DateTime) getArguments().getSerializable("DATA");
        if (dateTime == null) dateTime = DateTime.now();
        //noinspection deprecation
        datePicker.init(dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(),
                null);
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs in onStart because the dialog window exists by then. In portrait the window is
        // fixed at 360 x 520 density-independent units, for example 720 x 1040 pixels at density
        // 2.0. Landscape keeps the default size.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            float dpi = getResources().getDisplayMetrics().density;
            int w = (int) (360 * dpi);
            int h = (int) (520 * dpi);
            getDialog().getWindow().setLayout(w, h);
        }
    }

    public void setListener(OnCompleteListener<DateTime> listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored from saved state has no listener set, so it is closed at once rather
        // than shown.
        if (savedInstanceState != null) {
            this.dismiss();
        }
    }
}
