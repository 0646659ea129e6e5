/*
 * Connects DatePickerDialogFragment to its inflated layout. The constructor looks up the date
 * picker and the three buttons in the source view, stores the picker in the fragment's field and
 * attaches click listeners that call onOkClicked, onResetClicked and onCancelClicked. Each button
 * view is kept in a field so that unbind can remove its listener. unbind clears the target, the
 * picker field and all three listeners, and it works only once.
 */
package ru.solnotor.android.helpers.dialogs;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

/**
 * Испорьзует Butterknife для связывания компонентов и методов
 */
public class DatePickerDialogFragment_ViewBinding implements Unbinder {
    private DatePickerDialogFragment target;

    private View view7f0900bf;
    private View view7f0900af;
    private View view7f0900ad;

    public DatePickerDialogFragment_ViewBinding(final DatePickerDialogFragment target, View source) {
        this.target = target;
        // The required-view lookups fail with the quoted description if an id is absent from the
        // source view, so the layout must contain all four views.
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
        View view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClicked'");
        view7f0900bf = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has
        // finished being handled, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onResetClicked'");
        view7f0900af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResetClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClicked'");
        view7f0900ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DatePickerDialogFragment target = this.target;
        // Setting target to null first makes a second unbind throw instead of touching fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.datePicker = null;

        view7f0900bf.setOnClickListener(null);
        view7f0900bf = null;
        view7f0900af.setOnClickListener(null);
        view7f0900af = null;
        view7f0900ad.setOnClickListener(null);
        view7f0900ad = null;
    }
}
