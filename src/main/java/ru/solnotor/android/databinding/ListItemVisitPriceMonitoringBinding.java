/*
 * Wraps a list-item layout with a LinearLayout root and no bound children, so the binding holds
 * only the root view. inflate inflates the layout, optionally attaches it, then bind checks and
 * casts the root.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.solnotor.android.R;

public final class ListItemVisitPriceMonitoringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemVisitPriceMonitoringBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitPriceMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitPriceMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_visit_price_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitPriceMonitoringBinding bind(@NonNull View rootView) {
    // With no child IDs to resolve, the only failure checked here is a null root, reported as
    // NullPointerException with the message "rootView"; a root of another type fails at the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemVisitPriceMonitoringBinding((LinearLayout) rootView);
  }
}
