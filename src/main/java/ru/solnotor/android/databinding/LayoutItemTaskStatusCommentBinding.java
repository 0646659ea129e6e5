/*
 * Wraps one inflated task-status comment row: a LinearLayoutCompat holding three AppCompatTextView
 * children for date, executor name and status, exposed as final fields. Both inflate overloads end
 * in bind. bind looks up each child by id in a fixed order and either builds the holder or throws,
 * naming the first absent id. The constructor is private, so bind is the only way to get an
 * instance, and every field is non-null once it returns.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LayoutItemTaskStatusCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView executorName;

  @NonNull
  public final AppCompatTextView status;

  private LayoutItemTaskStatusCommentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView date, @NonNull AppCompatTextView executorName,
      @NonNull AppCompatTextView status) {
    this.rootView = rootView;
    this.date = date;
    this.executorName = executorName;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTaskStatusCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTaskStatusCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout parameters from
    // parent without adding the view. Adding is done separately below, so attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_item_task_status_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTaskStatusCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so breaking out of this labelled block leaves
    // id holding the first missing view. For example, a row without R.id.executor_name exits after
    // the second lookup, and the message carries that id's resource name.
    missingId: {
      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.executor_name;
      AppCompatTextView executorName = ViewBindings.findChildViewById(rootView, id);
      if (executorName == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayoutCompat.
      return new LayoutItemTaskStatusCommentBinding((LinearLayoutCompat) rootView, date,
          executorName, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
