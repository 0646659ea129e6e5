/*
 * Holds the views of one task-list row: a ConstraintLayout root with address, group name and
 * tasks-indicator TextViews. The inflate overloads inflate the row and hand the root to bind. bind
 * resolves the three children by id and fails with a NullPointerException naming the first one
 * absent. The private constructor keeps bind as the only route to an instance.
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

public final class LayoutItemTasksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView tasksIndicator;

  private LayoutItemTasksBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TextView groupName, @NonNull TextView tasksIndicator) {
    this.rootView = rootView;
    this.address = address;
    this.groupName = groupName;
    this.tasksIndicator = tasksIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTasksBinding bind(@NonNull View rootView) {
    int id;
    // If address and group_name are found but tasks_indicator is not, id still holds
    // R.id.tasks_indicator when the block is left, and that is the name reported.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.tasks_indicator;
      TextView tasksIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tasksIndicator == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutItemTasksBinding((ConstraintLayout) rootView, address, groupName,
          tasksIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
