/*
 * Binds the fragment_locations_map layout, whose root is a CoordinatorLayout and is the only view
 * it exposes. inflate builds the layout detached, optionally adds it to the parent, and calls
 * bind, which checks for null and casts the root.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import ru.solnotor.android.R;

public final class FragmentLocationsMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout mainLayout;

  private FragmentLocationsMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_locations_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsMapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainLayout is the root itself rather than a child lookup, so mainLayout and getRoot() return
    // the same object and no missing-ID error can occur; a root of another type fails with
    // ClassCastException.
    CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

    return new FragmentLocationsMapBinding((CoordinatorLayout) rootView, mainLayout);
  }
}
