/*
 * Wraps one inflated list-item layout whose root is a ConstraintLayout and exposes its single
 * AppCompatTextView as subFilterName. Both inflate overloads end in bind, which finds the child by
 * ID and either builds the instance or throws with the missing ID's resource name.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemSubFeedFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView subFilterName;

  private ListItemSubFeedFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView subFilterName) {
    this.rootView = rootView;
    this.subFilterName = subFilterName;
  }

  /**
   * Returns the root as a ConstraintLayout rather than View, which the interface allows because an
   * override may narrow its return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubFeedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has no container to build layout params from and the
    // root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubFeedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the explicit addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.list_item_sub_feed_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubFeedFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sub_filter_name;
      AppCompatTextView subFilterName = ViewBindings.findChildViewById(rootView, id);
      if (subFilterName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is handed the root of some other layout that also holds this ID.
      return new ListItemSubFeedFilterBinding((ConstraintLayout) rootView, subFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
