/*
 * Connects CreateGroupFragment's fields to views in its layout and sends clicks on the hint_try
 * view to closeHint. The constructor does every lookup at once. unbind reverses it: it nulls the
 * five fields, detaches the listener and drops both references. It must follow the constructor and
 * may run only once.
 */
package ru.solnotor.android.fragments.tasks.create_group;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

/**
 * Binds the location choice screen's views and the hint's close click. Every lookup is required: a
 * missing id or a wrong view class throws here.
 */
public final class CreateGroupFragment_ViewBinding implements Unbinder {
  private CreateGroupFragment target;

  /**
   * The hint_try view has no field on the fragment. It is kept here only so unbind can detach its
   * listener.
   */
  private View hintTryView;

  public CreateGroupFragment_ViewBinding(final CreateGroupFragment target, View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'emptyView'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    target.hintContainer = Utils.findRequiredViewAsType(source, R.id.hint_container, "field 'hintContainer'", ConstraintLayout.class);
    target.hintMessage = Utils.findRequiredViewAsType(source, R.id.hint_message, "field 'hintMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hint_try, "method 'closeHint'");
    hintTryView = view;
    // A debouncing listener ignores a tap that follows another too closely, so a quick double tap
    // calls closeHint once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeHint();
      }
    });
  }

  @Override
  public void unbind() {
    CreateGroupFragment target = this.target;
    // Clearing target first makes any later unbind throw here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.refreshLayout = null;
    target.listView = null;
    target.hintContainer = null;
    target.hintMessage = null;

    hintTryView.setOnClickListener(null);
    hintTryView = null;
  }
}
