/*
 * Wraps a row layout whose root is a LinearLayoutCompat holding one TextView, exposed as
 * statusName. inflate inflates the layout, optionally attaches it, and hands the root to bind,
 * which either finds the child or throws with its resource name.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemTasksFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView statusName;

  private ListItemTasksFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView statusName) {
    this.rootView = rootView;
    this.statusName = statusName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the root typed as LinearLayoutCompat, so callers can use its methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static ListItemTasksFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTasksFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_tasks_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTasksFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.status_name;
      // findChildViewById searches rootView's children and not rootView itself, so an ID placed
      // only on the root counts as missing here.
      TextView statusName = ViewBindings.findChildViewById(rootView, id);
      if (statusName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given view is not a
      // LinearLayoutCompat.
      return new ListItemTasksFilterBinding((LinearLayoutCompat) rootView, statusName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
