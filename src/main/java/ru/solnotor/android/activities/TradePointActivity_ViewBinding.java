/*
 * Binds the toolbar field by looking up R.id.toolbar in the given view, or in the activity's decor
 * view by default, and fails if it is missing; unbind clears the field again.
 */
package ru.solnotor.android.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class TradePointActivity_ViewBinding implements Unbinder {
  private TradePointActivity target;

  public TradePointActivity_ViewBinding(TradePointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradePointActivity_ViewBinding(TradePointActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TradePointActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
