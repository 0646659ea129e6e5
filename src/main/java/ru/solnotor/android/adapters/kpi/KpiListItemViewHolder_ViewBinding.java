/*
 * Fills the four view fields of a KpiListItemViewHolder by id from its row layout and sets them to
 * null again on unbind. Each lookup throws if the id is absent or the view has the wrong type. A
 * second unbind throws because the first call clears target.
 */
package ru.solnotor.android.adapters.kpi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.kpi.charts.IChart;

public class KpiListItemViewHolder_ViewBinding implements Unbinder {
  private KpiListItemViewHolder target;

  public KpiListItemViewHolder_ViewBinding(KpiListItemViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.list_item_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.list_item_subtitle, "field 'subtitle'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percentValue, "field 'percent'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", IChart.class);
  }

  @Override
  public void unbind() {
    KpiListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.percent = null;
    target.chart = null;
  }
}
