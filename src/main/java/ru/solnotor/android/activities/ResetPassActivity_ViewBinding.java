/*
 * Connects a ResetPassActivity to its layout. The constructor looks up the toolbar, submit button,
 * email field, email layout and progress bar in the given root view and stores them in the
 * activity's fields. It also attaches a click listener that forwards to onSubmit and a text
 * watcher that forwards to onEmailTextChanged. unbind reverses this: it clears the activity's
 * fields, detaches both listeners and drops its own view references. Each step may run only once
 * and in that order, since a second unbind throws.
 */
package ru.solnotor.android.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public class ResetPassActivity_ViewBinding implements Unbinder {
  private ResetPassActivity target;

  /**
   * Held so unbind can still reach the submit button to detach its click listener after the
   * activity's field has been set to null.
   */
  private View view7f09040a;

  private View view7f0901a1;

  /**
   * The same watcher instance must be passed to removeTextChangedListener in unbind, because
   * removal matches by instance.
   */
  private TextWatcher view7f0901a1TextWatcher;

  @UiThread
  public ResetPassActivity_ViewBinding(ResetPassActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPassActivity_ViewBinding(final ResetPassActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws, naming the given description, if reset_submit is absent from
    // source, so a wrong layout fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.reset_submit, "field 'button' and method 'onSubmit'");
    target.button = Utils.castView(view, R.id.reset_submit, "field 'button'", Button.class);
    view7f09040a = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls onSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_field, "field 'emailField' and method 'onEmailTextChanged'");
    target.emailField = Utils.castView(view, R.id.email_field, "field 'emailField'", EditText.class);
    view7f0901a1 = view;
    view7f0901a1TextWatcher = new TextWatcher() {
      // Only this callback forwards, so every change to the text, including one made by setText,
      // reaches onEmailTextChanged.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901a1TextWatcher);
    target.layoutEmailField = Utils.findRequiredViewAsType(source, R.id.layout_email_field, "field 'layoutEmailField'", TextInputLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassActivity target = this.target;
    // A null target means unbind already ran; throwing stops a second pass from touching
    // references that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.button = null;
    target.emailField = null;
    target.layoutEmailField = null;
    target.progress = null;

    view7f09040a.setOnClickListener(null);
    view7f09040a = null;
    ((TextView) view7f0901a1).removeTextChangedListener(view7f0901a1TextWatcher);
    view7f0901a1TextWatcher = null;
    view7f0901a1 = null;
  }
}
