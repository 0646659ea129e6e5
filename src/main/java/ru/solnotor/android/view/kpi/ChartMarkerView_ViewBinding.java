/*
 * Fills ChartMarkerView's textView and arrowImage by id lookup in a source view, failing at once
 * if either is missing or of another type; unbind nulls them again.
 */
package ru.solnotor.android.view.kpi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class ChartMarkerView_ViewBinding implements Unbinder {
  private ChartMarkerView target;

  public ChartMarkerView_ViewBinding(ChartMarkerView target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  public ChartMarkerView_ViewBinding(ChartMarkerView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.popup_percent, "field 'textView'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.popup_arrow, "field 'arrowImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChartMarkerView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.arrowImage = null;
  }
}
