/*
 * Gives typed access to the eight views inside the location_action_layout tree, whose root is a
 * ConstraintLayout. There are three static entry points: inflate without a parent, inflate with an
 * optional parent and an attach flag, and bind for an existing tree. The first two end in bind.
 * bind resolves all eight views, including the plain View entries disabledForeground and separator
 * and a ContentLoadingProgressBar, before the constructor runs, so callers can use any field
 * without null checks.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LocationActionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView description;

  @NonNull
  public final View disabledForeground;

  @NonNull
  public final ImageView errorLoading;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tasksCount;

  /**
   * Only bind calls this constructor, so every argument has already been found non-null.
   */
  private LocationActionLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull ImageView chevron, @NonNull TextView description, @NonNull View disabledForeground,
      @NonNull ImageView errorLoading, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull View separator, @NonNull TextView tasksCount) {
    this.rootView = rootView;
    this.action = action;
    this.chevron = chevron;
    this.description = description;
    this.disabledForeground = disabledForeground;
    this.errorLoading = errorLoading;
    this.progressBar = progressBar;
    this.separator = separator;
    this.tasksCount = tasksCount;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use the root as
   * a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params suited to
    // parent but returns the root itself. The addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.location_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the resource id of the view that was not
    // found. If both chevron and tasks_count are absent, id holds R.id.chevron when the block
    // exits, since chevron is checked earlier.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.disabled_foreground;
      View disabledForeground = ViewBindings.findChildViewById(rootView, id);
      if (disabledForeground == null) {
        break missingId;
      }

      id = R.id.error_loading;
      ImageView errorLoading = ViewBindings.findChildViewById(rootView, id);
      if (errorLoading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tasks_count;
      TextView tasksCount = ViewBindings.findChildViewById(rootView, id);
      if (tasksCount == null) {
        break missingId;
      }

      return new LocationActionLayoutBinding((ConstraintLayout) rootView, action, chevron,
          description, disabledForeground, errorLoading, progressBar, separator, tasksCount);
    }
    // getResources on the root supplies the resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
