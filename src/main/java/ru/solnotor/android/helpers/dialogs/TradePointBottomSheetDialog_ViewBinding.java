/*
 * Binds the list container and the address label of TradePointBottomSheetDialog from its inflated
 * view, throwing when either id is missing or has another type; unbind nulls both fields and
 * throws if called a second time.
 */
package ru.solnotor.android.helpers.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class TradePointBottomSheetDialog_ViewBinding implements Unbinder {
  private TradePointBottomSheetDialog target;

  public TradePointBottomSheetDialog_ViewBinding(TradePointBottomSheetDialog target, View source) {
    this.target = target;

    target.listNames = Utils.findRequiredViewAsType(source, R.id.list_names, "field 'listNames'", LinearLayout.class);
    target.labelAddress = Utils.findRequiredViewAsType(source, R.id.label_address, "field 'labelAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    TradePointBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNames = null;
    target.labelAddress = null;
  }
}
