/*
 * Binds a StatisticsRegionAdapter.ItemViewHolder to its row by finding the manager-name and region
 * text views by id, throwing if either is missing. unbind drops both references and throws if the
 * binding was already cleared.
 */
package ru.solnotor.android.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class StatisticsRegionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StatisticsRegionAdapter.ItemViewHolder target;

  @UiThread
  public StatisticsRegionAdapter$ItemViewHolder_ViewBinding(
      StatisticsRegionAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.managerName = Utils.findRequiredViewAsType(source, R.id.managerName, "field 'managerName'", TextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target first makes any later unbind call fail with the already-cleared
    // message.
    StatisticsRegionAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.managerName = null;
    target.region = null;
  }
}
