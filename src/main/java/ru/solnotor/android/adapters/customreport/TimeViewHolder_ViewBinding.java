/*
 * Adds the date label to the non-editable bindings of a TimeViewHolder, and clears it on unbind
 * before the inherited fields.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.solnotor.android.R;

public final class TimeViewHolder_ViewBinding extends NonEditableViewHolder_ViewBinding {
  private TimeViewHolder target;

  public TimeViewHolder_ViewBinding(TimeViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.labelDate = Utils.findRequiredViewAsType(source, R.id.label_date, "field 'labelDate'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelDate = null;

    super.unbind();
  }
}
