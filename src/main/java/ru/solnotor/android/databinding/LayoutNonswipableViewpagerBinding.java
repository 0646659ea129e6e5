/*
 * Wraps a layout whose only view is a NonSwipeableViewPager, exposed both as the root and as the
 * viewPager field. Inflation follows the usual path into bind. bind performs no id lookups: it
 * null-checks the view and casts it, so one object backs both fields.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.solnotor.android.R;
import ru.solnotor.android.view.NonSwipeableViewPager;

public final class LayoutNonswipableViewpagerBinding implements ViewBinding {
  @NonNull
  private final NonSwipeableViewPager rootView;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private LayoutNonswipableViewpagerBinding(@NonNull NonSwipeableViewPager rootView,
      @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NonSwipeableViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNonswipableViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNonswipableViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the optional parent only supplies layout parameters;
    // when parent is null the root gets none.
    View root = inflater.inflate(R.layout.layout_nonswipable_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNonswipableViewpagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The pager is the root rather than a child. A view of another type therefore fails with
    // ClassCastException here, instead of the missing-id NullPointerException other bindings
    // throw.
    NonSwipeableViewPager viewPager = (NonSwipeableViewPager) rootView;

    return new LayoutNonswipableViewpagerBinding((NonSwipeableViewPager) rootView, viewPager);
  }
}
