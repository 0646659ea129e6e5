/*
 * Looks up the title and subtitle views of a disabled user row by id into its holder and clears
 * both fields on unbind. A missing or wrongly typed view makes the constructor throw. Calling
 * unbind twice throws because the first call drops the target reference.
 */
package ru.solnotor.android.adapters.kpi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class KpiUsersListAdapter$DisabledItemViewHolder_ViewBinding implements Unbinder {
  private KpiUsersListAdapter.DisabledItemViewHolder target;

  public KpiUsersListAdapter$DisabledItemViewHolder_ViewBinding(
      KpiUsersListAdapter.DisabledItemViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.list_item_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.list_item_subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    KpiUsersListAdapter.DisabledItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
  }
}
