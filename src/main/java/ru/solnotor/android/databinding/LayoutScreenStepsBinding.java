/*
 * Wraps the screen steps layout, whose only bound child is a ScreenStepsView under a
 * RelativeLayout root. inflate creates the tree and passes it to bind, which finds the steps view
 * or throws.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.ScreenStepsView;

public final class LayoutScreenStepsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScreenStepsView stepsView;

  private LayoutScreenStepsBinding(@NonNull RelativeLayout rootView,
      @NonNull ScreenStepsView stepsView) {
    this.rootView = rootView;
    this.stepsView = stepsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScreenStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_screen_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenStepsBinding bind(@NonNull View rootView) {
    // With a single child there is nothing to chain, so a plain null check replaces the labelled
    // block used for several lookups.
    int id = R.id.stepsView;
    ScreenStepsView stepsView = ViewBindings.findChildViewById(rootView, id);
    if (stepsView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
    return new LayoutScreenStepsBinding((RelativeLayout) rootView, stepsView);
  }
}
