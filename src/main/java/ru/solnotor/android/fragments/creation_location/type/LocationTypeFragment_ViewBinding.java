/*
 * Fills the location type fragment's fields from a root view and sends clicks to openMapFragment
 * and refresh; unbind clears both. The error action and the refresh button call the same refresh
 * method, so either one retries loading. The constructor must run before unbind, and unbind may
 * run only once.
 */
package ru.solnotor.android.fragments.creation_location.type;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

/**
 * Binds the location type screen's views and wires the next button, and the error action and
 * refresh button. Construction throws if an id is missing or a view has another type.
 */
public final class LocationTypeFragment_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and the check at the start of unbind relies on that.
   */
  private LocationTypeFragment target;

  private View view2131296360;

  private View view2131296362;

  private View viewErrorAction;

  public LocationTypeFragment_ViewBinding(final LocationTypeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'openMapFragment'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296360 = view;
    // Debounced: a repeat click that comes before the main thread re-enables debounced listeners
    // does not call openMapFragment again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMapFragment();
      }
    });
    target.recyclerLocationType = Utils.findRequiredViewAsType(source, R.id.recycler_view_location_type, "field 'recyclerLocationType'", RecyclerView.class);
    target.connectionErrorView = Utils.findRequiredViewAsType(source, R.id.connection_error, "field 'connectionErrorView'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The error action and the refresh button get only a click handler and no field. Their views
    // are held only for unbind.
    view = Utils.findRequiredView(source, R.id.error_action, "method 'refresh'");
    viewErrorAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  public void unbind() {
    LocationTypeFragment target = this.target;
    // A second unbind throws here instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.recyclerLocationType = null;
    target.connectionErrorView = null;
    target.loadingView = null;
    target.refreshLayout = null;

    // Removing each listener also releases the final target captured by its anonymous class, so
    // the views no longer reach the fragment.
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    viewErrorAction.setOnClickListener(null);
    viewErrorAction = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
