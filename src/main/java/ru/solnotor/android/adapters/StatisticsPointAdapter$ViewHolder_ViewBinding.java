/*
 * Binds a StatisticsPointAdapter.ViewHolder to its row by finding the title, address and work-time
 * text views by id; each must exist in the layout or construction throws. unbind nulls those
 * references, and a second call throws instead of repeating.
 */
package ru.solnotor.android.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class StatisticsPointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatisticsPointAdapter.ViewHolder target;

  @UiThread
  public StatisticsPointAdapter$ViewHolder_ViewBinding(StatisticsPointAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.workTime, "field 'workTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsPointAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.address = null;
    target.workTime = null;
  }
}
