/*
 * ButterKnife binding for ReportsUploadFragment. The constructor looks up the recycler view, swipe
 * layout, empty text and send button in the inflated layout and assigns them to the fragment's
 * fields. It also wires the send button to onSendClicked. unbind clears those references.
 */
package ru.solnotor.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class ReportsUploadFragment_ViewBinding implements Unbinder {
  private ReportsUploadFragment target;

  private View sendAllView;

  public ReportsUploadFragment_ViewBinding(final ReportsUploadFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or has a different view type,
    // so a layout change surfaces at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendAll, "field 'btnSend' and method 'onSendClicked'");
    target.btnSend = Utils.castView(view, R.id.sendAll, "field 'btnSend'", Button.class);
    sendAllView = view;
    // The debouncing listener drops rapid repeat clicks before onSendClicked runs, on top of the
    // fragment's own two-second check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportsUploadFragment target = this.target;
    // Unbinding twice throws. The target is cleared first so that any later call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.btnSend = null;

    // Detaching the listener stops the button from keeping a reference to the fragment after
    // unbind.
    sendAllView.setOnClickListener(null);
    sendAllView = null;
  }
}
