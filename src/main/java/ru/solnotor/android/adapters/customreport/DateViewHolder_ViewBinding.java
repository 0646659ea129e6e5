/*
 * Finds label_date in the row view and assigns it to the holder's labelDate after the parent
 * binding has set its own fields. unbind clears that field and then lets the parent binding clear
 * its fields.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class DateViewHolder_ViewBinding extends NonEditableViewHolder_ViewBinding {
  private DateViewHolder target;

  public DateViewHolder_ViewBinding(DateViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.labelDate = Utils.findRequiredViewAsType(source, R.id.label_date, "field 'labelDate'", TextView.class);
  }

  @Override
  public void unbind() {
    DateViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelDate = null;

    super.unbind();
  }
}
