/*
 * Sets the fragment's recyclerView and empty fields from the given view tree on construction, and
 * clears them again in unbind.
 */
package ru.solnotor.android.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class BaseDayPlanFragment_ViewBinding implements Unbinder {
  private BaseDayPlanFragment target;

  public BaseDayPlanFragment_ViewBinding(BaseDayPlanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, naming the field in
    // its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.day_plan_recycler, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDayPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently running again.
    this.target = null;

    target.recyclerView = null;
    target.empty = null;
  }
}
