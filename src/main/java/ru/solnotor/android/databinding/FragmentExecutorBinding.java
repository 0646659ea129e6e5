/*
 * Gives typed, final references to the root ConstraintLayout and eleven child views of the
 * fragment_executor layout, so callers read fields instead of repeating ID lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves every child by ID and only
 * then calls the private constructor, so no instance exists with a missing view. bind can also
 * wrap a tree inflated elsewhere. Once built, the object holds no other state and none of its
 * fields change.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class FragmentExecutorBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept private and exposed through getRoot with its
   * concrete ConstraintLayout type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateTask;

  @NonNull
  public final AppCompatButton btnSelectDeadline;

  @NonNull
  public final AppCompatTextView deadlineDateHint;

  @NonNull
  public final LinearLayoutCompat deadlineView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final RecyclerView executorsList;

  @NonNull
  public final TextView internetConnectionError;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Reached only from bind, after every argument has been checked against null; the constructor
   * itself does no checking.
   */
  private FragmentExecutorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCreateTask,
      @NonNull AppCompatButton btnSelectDeadline, @NonNull AppCompatTextView deadlineDateHint,
      @NonNull LinearLayoutCompat deadlineView, @NonNull Guideline endGuideline,
      @NonNull RecyclerView executorsList, @NonNull TextView internetConnectionError,
      @NonNull Guideline startGuideline, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView title, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.btnCreateTask = btnCreateTask;
    this.btnSelectDeadline = btnSelectDeadline;
    this.deadlineDateHint = deadlineDateHint;
    this.deadlineView = deadlineView;
    this.endGuideline = endGuideline;
    this.executorsList = executorsList;
    this.internetConnectionError = internetConnectionError;
    this.startGuideline = startGuideline;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExecutorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExecutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater work out the root's layout parameters from the
    // container while leaving attachment to the next step, so both attach modes share one path.
    View root = inflater.inflate(R.layout.fragment_executor, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExecutorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break from inside this labeled block skips the return and lands on the throw below, with
    // id still holding the ID that just failed. Because the lookups run in a fixed order, only the
    // first absent view is reported when several are missing.
    missingId: {
      id = R.id.btn_create_task;
      Button btnCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTask == null) {
        break missingId;
      }

      id = R.id.btn_select_deadline;
      AppCompatButton btnSelectDeadline = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDeadline == null) {
        break missingId;
      }

      id = R.id.deadline_date_hint;
      AppCompatTextView deadlineDateHint = ViewBindings.findChildViewById(rootView, id);
      if (deadlineDateHint == null) {
        break missingId;
      }

      id = R.id.deadline_view;
      LinearLayoutCompat deadlineView = ViewBindings.findChildViewById(rootView, id);
      if (deadlineView == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.executors_list;
      RecyclerView executorsList = ViewBindings.findChildViewById(rootView, id);
      if (executorsList == null) {
        break missingId;
      }

      id = R.id.internet_connection_error;
      TextView internetConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (internetConnectionError == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type that
      // has all eleven children fails here with a ClassCastException.
      return new FragmentExecutorBinding((ConstraintLayout) rootView, btnCreateTask,
          btnSelectDeadline, deadlineDateHint, deadlineView, endGuideline, executorsList,
          internetConnectionError, startGuideline, swipeRefreshLayout, title, topGuideline);
    }
    // For example, if btn_create_task is found but btn_select_deadline is not, id is
    // R.id.btn_select_deadline and the message ends with that full resource name in
    // package:id/btn_select_deadline form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
