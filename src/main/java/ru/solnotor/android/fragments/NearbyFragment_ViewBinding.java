/*
 * Connects NearbyFragment's view fields to the views with matching ids in its inflated layout, and
 * later clears them. The constructor finds each required view and casts it. unbind nulls every
 * field and the target reference, so a second unbind throws.
 */
package ru.solnotor.android.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;

  public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is only used in that error message.
    target.empty = Utils.findRequiredViewAsType(source, R.id.targets_list_empty, "field 'empty'", TextView.class);
    target.lookingLocationIcon = Utils.findRequiredViewAsType(source, R.id.ic_looking_for_location, "field 'lookingLocationIcon'", ImageView.class);
    target.offlineLabel = Utils.findRequiredViewAsType(source, R.id.offline_label, "field 'offlineLabel'", TextView.class);
    // locationDisabledLayout and mapView are plain Views, so no type check is made.
    target.locationDisabledLayout = Utils.findRequiredView(source, R.id.location_settings_disabled, "field 'locationDisabledLayout'");
    target.gpsMobileLabel = Utils.findRequiredViewAsType(source, R.id.gps_wifi_label, "field 'gpsMobileLabel'", ImageView.class);
    target.mapView = Utils.findRequiredView(source, R.id.map, "field 'mapView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.targets_recycler, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyFragment target = this.target;
    // The target is cleared on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling empty is what NearbyFragment.isViewDestroyed uses to detect unbound views.
    target.empty = null;
    target.lookingLocationIcon = null;
    target.offlineLabel = null;
    target.locationDisabledLayout = null;
    target.gpsMobileLabel = null;
    target.mapView = null;
    target.swipeRefreshLayout = null;
    target.recyclerList = null;
  }
}
