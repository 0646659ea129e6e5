/*
 * Holds typed references to the views of the fragment_task_list layout, whose root is a
 * CoordinatorLayout. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or call bind directly on a root inflated elsewhere. bind looks up nine
 * required child views by id in a fixed order and builds the instance only when every lookup
 * succeeds; otherwise it throws, so a constructed binding never holds a null view. The fields are
 * final and set once in the private constructor.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public final class FragmentTaskListBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton btnCreateTask;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final FragmentContainerView childFragmentContainer;

  @NonNull
  public final LinearLayout connectionError;

  @NonNull
  public final AppCompatTextView emptyDescription;

  @NonNull
  public final LinearLayoutCompat emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView taskList;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentTaskListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton btnCreateTask, @NonNull Button btnRefresh,
      @NonNull FragmentContainerView childFragmentContainer,
      @NonNull LinearLayout connectionError, @NonNull AppCompatTextView emptyDescription,
      @NonNull LinearLayoutCompat emptyView, @NonNull LinearLayout loadingView,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView taskList) {
    this.rootView = rootView;
    this.btnCreateTask = btnCreateTask;
    this.btnRefresh = btnRefresh;
    this.childFragmentContainer = childFragmentContainer;
    this.connectionError = connectionError;
    this.emptyDescription = emptyDescription;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.refresh = refresh;
    this.taskList = taskList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than parent;
    // parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still names the missing view and the code after the block can report it. Example:
    // if btn_create_task is found but btn_refresh is not, the break at the second check leaves id
    // as R.id.btn_refresh.
    missingId: {
      id = R.id.btn_create_task;
      FloatingActionButton btnCreateTask = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTask == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.child_fragment_container;
      FragmentContainerView childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.connection_error;
      LinearLayout connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = R.id.empty_description;
      AppCompatTextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayoutCompat emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.task_list;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // supplied root is not a CoordinatorLayout.
      return new FragmentTaskListBinding((CoordinatorLayout) rootView, btnCreateTask, btnRefresh,
          childFragmentContainer, connectionError, emptyDescription, emptyView, loadingView,
          refresh, taskList);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message reads
    // like Missing required view with ID: <package>:id/btn_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
