/*
 * Connects a KpiDetailListItemViewHolder to its layout. The constructor looks up each required
 * view by id into the holder's fields and wires the hide button to onHideClicked, and unbind
 * reverses this once. The button view is kept in a field so that unbind can remove its listener.
 */
package ru.solnotor.android.adapters.kpi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.kpi.charts.IChart;

public class KpiDetailListItemViewHolder_ViewBinding implements Unbinder {
  private KpiDetailListItemViewHolder target;

  private View view7f0900bc;

  public KpiDetailListItemViewHolder_ViewBinding(final KpiDetailListItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name if the id is missing or the view has another type, so
    // the layout must contain all six views and the button.
    target.percent = Utils.findRequiredViewAsType(source, R.id.percentValue, "field 'percent'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", IChart.class);
    target.subReal = Utils.findRequiredViewAsType(source, R.id.sub_real, "field 'subReal'", TextView.class);
    target.subRealDim = Utils.findRequiredViewAsType(source, R.id.sub_real_dim, "field 'subRealDim'", TextView.class);
    target.subPlan = Utils.findRequiredViewAsType(source, R.id.sub_plan, "field 'subPlan'", TextView.class);
    target.subPlanDim = Utils.findRequiredViewAsType(source, R.id.sub_plan_dim, "field 'subPlanDim'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_hide_detail, "method 'onHideClicked'");
    view7f0900bc = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so rapid
    // taps on hide reach onHideClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideClicked();
      }
    });
  }

  @Override
  public void unbind() {
    KpiDetailListItemViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.percent = null;
    target.chart = null;
    target.subReal = null;
    target.subRealDim = null;
    target.subPlan = null;
    target.subPlanDim = null;

    // Removing the listener drops the anonymous class's reference to the holder before the view
    // reference itself is cleared.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}
