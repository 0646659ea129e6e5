/*
 * Binds an ItemViewHolder to a statistic row view. The constructor looks up five required child
 * views by id, casts each to its declared type, and then resolves two color resources through the
 * view's context. unbind releases the view references and may run only once per binding.
 */
package ru.solnotor.android.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class BaseTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BaseTypeAdapter.ItemViewHolder target;

  public BaseTypeAdapter$ItemViewHolder_ViewBinding(BaseTypeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so every
    // row layout used here must contain all five ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.slash = Utils.findRequiredViewAsType(source, R.id.slash, "field 'slash'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.valueLayout = Utils.findRequiredViewAsType(source, R.id.valueLayout, "field 'valueLayout'", LinearLayout.class);

    Context context = source.getContext();
    target.statFactColor = ContextCompat.getColor(context, R.color.stat_fact_color);
    target.statTimeColor = ContextCompat.getColor(context, R.color.stat_time_color);
  }

  @Override
  public void unbind() {
    BaseTypeAdapter.ItemViewHolder target = this.target;
    // The target reference doubles as the "still bound" flag, and it is cleared before the fields,
    // so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the two color ints are plain values and keep their resolved
    // colors.
    target.title = null;
    target.value = null;
    target.slash = null;
    target.value2 = null;
    target.valueLayout = null;
  }
}
