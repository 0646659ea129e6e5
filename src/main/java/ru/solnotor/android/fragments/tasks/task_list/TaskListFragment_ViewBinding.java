/*
 * Binds the views of a TaskListFragment layout to the fragment's fields and sends clicks on the
 * create-task and refresh buttons to its methods. The constructor does every lookup against the
 * given root view. It also keeps the two clickable views so that unbind can detach their listeners
 * later. unbind may run only once, and it leaves the fragment's bound fields null again.
 */
package ru.solnotor.android.fragments.tasks.task_list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public final class TaskListFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private TaskListFragment target;

  private View createTaskButtonView;

  private View refreshButtonView;

  public TaskListFragment_ViewBinding(final TaskListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception that names the description text if the layout lacks
    // the id, so a missing view fails at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.btn_create_task, "field 'btnCreateTask' and method 'createTaskClick'");
    target.btnCreateTask = Utils.castView(view, R.id.btn_create_task, "field 'btnCreateTask'", FloatingActionButton.class);
    createTaskButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so a fast double tap reaches
    // createTaskClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createTaskClick();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'listView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    target.connectionErrorView = Utils.findRequiredViewAsType(source, R.id.connection_error, "field 'connectionErrorView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayoutCompat.class);
    target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.empty_description, "field 'emptyDescription'", AppCompatTextView.class);
    // The refresh button is bound only for its click, and no fragment field holds it, so
    // refreshButtonView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'clickRefreshButton'");
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefreshButton();
      }
    });
  }

  @Override
  public void unbind() {
    TaskListFragment target = this.target;
    // A second call throws here instead of nulling fields and listeners that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreateTask = null;
    target.listView = null;
    target.loadingView = null;
    target.connectionErrorView = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.emptyDescription = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, which
    // would otherwise stay reachable through the views.
    createTaskButtonView.setOnClickListener(null);
    createTaskButtonView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
