/*
 * Binds the dialog_datepicker layout, with a RelativeLayout root holding three Buttons and a
 * DatePicker. Inflation goes through bind, which looks up the four children in field order. It
 * returns a fully populated binding, or it throws a NullPointerException naming the first id it
 * could not find. Callers reach the root through getRoot and the children through the public
 * fields.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * View binding for the dialog_datepicker layout.
 */
public final class DialogDatepickerBinding implements ViewBinding {
  /**
   * The concrete root type is kept so that getRoot can return RelativeLayout rather than a plain
   * View.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final Button btnCancel;

  @NonNull public final Button btnClear;

  @NonNull public final Button btnOk;

  @NonNull public final DatePicker datePicker;

  private DialogDatepickerBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnClear, @NonNull Button btnOk, @NonNull DatePicker datePicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnOk = btnOk;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; when attachToParent is true it is added with addView
    // afterwards, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_datepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatepickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in the order btn_cancel, btn_clear, btn_ok, date_picker, and only the first
    // missing view is reported; if both btn_ok and date_picker are absent, the message names
    // btn_ok.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      return new DialogDatepickerBinding((RelativeLayout) rootView, btnCancel, btnClear, btnOk,
          datePicker);
    }
    // getResourceName gives the full name in package:type/entry form, which makes the message name
    // the missing view rather than only a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
