/*
 * Binds the header holder's headerTv to the android.R.id.text1 view of its layout and clears that
 * field on unbind, which may run only once before it throws.
 */
package ru.solnotor.android.adapters.kpi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KpiHierarchyListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private KpiHierarchyListAdapter.HeaderViewHolder target;

  public KpiHierarchyListAdapter$HeaderViewHolder_ViewBinding(
      KpiHierarchyListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated header layout has no TextView with the android.R.id.text1 id.
    target.headerTv = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'headerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    KpiHierarchyListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTv = null;
  }
}
