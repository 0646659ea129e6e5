/*
 * Binds the dialog_wall_item_options layout, a ConstraintLayout root with three TextViews.
 * Inflation and external binding both go through bind, which finds call, create_task and send_sms
 * in that order. bind returns a binding with every field set, or throws a NullPointerException
 * naming the first id that is missing.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * View binding for the dialog_wall_item_options layout.
 */
public final class DialogWallItemOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so the layout's root element must be of that type.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView call;

  @NonNull public final TextView createTask;

  @NonNull public final TextView sendSms;

  private DialogWallItemOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView call,
      @NonNull TextView createTask, @NonNull TextView sendSms) {
    this.rootView = rootView;
    this.call = call;
    this.createTask = createTask;
    this.sendSms = sendSms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallItemOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallItemOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when attachToParent is true, because
    // addView below does the attaching and bind must receive the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_wall_item_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallItemOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Because each id is assigned before its lookup, breaking here leaves id on the missing view;
    // for example, a layout without send_sms yields an exception naming send_sms after call and
    // create_task were found.
    missingId: {
      id = R.id.call;
      TextView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.create_task;
      TextView createTask = ViewBindings.findChildViewById(rootView, id);
      if (createTask == null) {
        break missingId;
      }

      id = R.id.send_sms;
      TextView sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      // The two-step cast fails with ClassCastException if the inflated root is not a
      // ConstraintLayout, even when all three children exist.
      return new DialogWallItemOptionsBinding((ConstraintLayout) rootView, call, createTask,
          sendSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
