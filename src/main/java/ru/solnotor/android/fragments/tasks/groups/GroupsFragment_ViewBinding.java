/*
 * Connects GroupsFragment's views by id and sends the create button's clicks to createGroupClick
 * and the refresh button's clicks to clickRefreshButton. The create button is both a field and a
 * click source, so it is looked up once as a View and then cast to FloatingActionButton. unbind
 * nulls the five view fields, then removes both listeners. It throws if it runs twice.
 */
package ru.solnotor.android.fragments.tasks.groups;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

/**
 * Binds the task groups screen's views and clicks. Every lookup is required: a missing id or a
 * wrong view class throws here.
 */
public final class GroupsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind. unbind checks it to catch a second call.
   */
  private GroupsFragment target;

  private View btnCreateGroupView;

  /**
   * The refresh button has no fragment field. This reference exists so unbind can clear its
   * listener.
   */
  private View refreshButtonView;

  public GroupsFragment_ViewBinding(final GroupsFragment target, View source) {
    this.target = target;

    View view;
    target.connectionErrorView = Utils.findRequiredViewAsType(source, R.id.connection_error, "field 'connectionErrorView'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ConstraintLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    // The description names both the field and the method, so the error thrown for a missing id
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.btn_create_group, "field 'btnCreateGroup' and method 'createGroupClick'");
    target.btnCreateGroup = Utils.castView(view, R.id.btn_create_group, "field 'btnCreateGroup'", FloatingActionButton.class);
    btnCreateGroupView = view;
    // The debouncing listener ignores taps that come too close together, so createGroupClick is
    // not fired twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createGroupClick();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh_button, "method 'clickRefreshButton'");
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
    GroupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectionErrorView = null;
    target.emptyView = null;
    target.listView = null;
    target.btnCreateGroup = null;
    target.refreshLayout = null;

    // Both click views were stored in the constructor, so neither is null here. Removing the
    // listeners drops the anonymous classes that hold target.
    btnCreateGroupView.setOnClickListener(null);
    btnCreateGroupView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
