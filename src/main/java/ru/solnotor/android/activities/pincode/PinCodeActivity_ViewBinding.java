/*
 * Wires PinCodeActivity's bound fields and its three click methods. The constructor finds each
 * view in the given root, casts it to the field's type and assigns it into the activity, then
 * reads the string resources once. Clicks on the delete, forgot and cancel buttons go through
 * DebouncingOnClickListener to deletePinChar, forgetPin and cancelPin. unbind reverses this: it
 * nulls the view fields, detaches the three listeners and may run only once.
 */
package ru.solnotor.android.activities.pincode;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class PinCodeActivity_ViewBinding implements Unbinder {
  private PinCodeActivity target;

  /**
   * Holds the delete button so unbind can detach its listener after the activity's field has been
   * nulled.
   */
  private View view7f09016a;

  /**
   * Holds the forgot button for listener removal in unbind.
   */
  private View view7f090207;

  /**
   * Holds the cancel button for listener removal in unbind.
   */
  private View view7f0900ea;

  @UiThread
  public PinCodeActivity_ViewBinding(PinCodeActivity target) {
    // Searches the window's decor view, so the layout must already be set. onCreate calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinCodeActivity_ViewBinding(final PinCodeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the view is missing or has
    // another type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'subtitleTextView'", TextView.class);
    target.pinContainerView = Utils.findRequiredView(source, R.id.pin_container, "field 'pinContainerView'");
    target.pinDotsView = Utils.findRequiredViewAsType(source, R.id.pindots_container, "field 'pinDotsView'", LinearLayoutCompat.class);
    // One lookup serves both the field and the click method, so both appear in the error
    // description.
    view = Utils.findRequiredView(source, R.id.delete_pin_char_button, "field 'deletePinCharButton' and method 'deletePinChar'");
    target.deletePinCharButton = Utils.castView(view, R.id.delete_pin_char_button, "field 'deletePinCharButton'", ImageButton.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePinChar();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_button, "field 'forgotButton' and method 'forgetPin'");
    target.forgotButton = Utils.castView(view, R.id.forgot_button, "field 'forgotButton'", Button.class);
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPin();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelPin'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPin();
      }
    });
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");

    // String resources are read from the source view's context at bind time and not re-read
    // afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.enterPinMsg = res.getString(R.string.pincode_enter);
    target.wrongPinMsg = res.getString(R.string.pincode_wrong);
    target.inventNewPinMsg = res.getString(R.string.pincode_invent_new);
    target.repeatPinMsg = res.getString(R.string.pincode_repeat_new);
    target.wrongConfirmationMsg = res.getString(R.string.pincode_confirmation_pin_is_wrong);
    target.remainingAttemptMsgTemplate = res.getString(R.string.pincode_remaining_attempts);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinCodeActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.pinContainerView = null;
    target.pinDotsView = null;
    target.deletePinCharButton = null;
    target.forgotButton = null;
    target.cancelButton = null;
    target.progressView = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous click handlers.
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
  }
}
