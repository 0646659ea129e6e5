/*
 * Wraps the no-data message, whose whole layout is a single TextView serving as the root. There
 * are no child lookups, so bind only checks for null and casts.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.solnotor.android.R;

public final class LayoutNoDataToDisplayBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutNoDataToDisplayBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataToDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataToDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so an optional parent only supplies layout parameters; it is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_data_to_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataToDisplayBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView even though the
    // parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view passed in must itself be a TextView; any other view type throws ClassCastException,
    // since there is no child to search for.
    return new LayoutNoDataToDisplayBinding((TextView) rootView);
  }
}
