/*
 * Fills a location row holder's four TextViews, its item view and createdBackground from the row
 * view. Each lookup is required, so a missing id or a wrong view class throws while the holder is
 * bound. unbind drops only this binder's reference to the holder.
 */
package ru.solnotor.android.fragments.modern_locations;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class LocationsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationsListAdapter.ViewHolder target;

  public LocationsListAdapter$ViewHolder_ViewBinding(LocationsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.createdBackground = Utils.findRequiredView(source, R.id.created_foreground, "field 'createdBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationsListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
