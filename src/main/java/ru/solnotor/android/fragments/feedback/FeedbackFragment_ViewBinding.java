/*
 * Connects the name and phone fields to the fragment. Each field is looked up by id in the given
 * root view, and a text watcher calls the fragment's change handler on every edit. unbind reverses
 * this by removing both watchers and dropping every reference, and it may run only once.
 */
package ru.solnotor.android.fragments.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View nameView;
  private TextWatcher nameTextWatcher;
  private View phoneView;
  private TextWatcher phoneTextWatcher;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    // Fails if the id is missing from source; the string names the handler that needed the field.
    // Each watcher acts only in onTextChanged and leaves the before and after callbacks empty.
    nameView = Utils.findRequiredView(source, R.id.et_name, "method 'onNameChanged'");
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) nameView).addTextChangedListener(nameTextWatcher);
    phoneView = Utils.findRequiredView(source, R.id.et_phone, "method 'onPhoneChanged'");
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) phoneView).addTextChangedListener(phoneTextWatcher);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null. Removing the watchers means edits
    // made after unbinding no longer call into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
  }
}
