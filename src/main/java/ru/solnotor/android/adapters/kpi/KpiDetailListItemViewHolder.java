/*
 * Holds the expanded row of a KPI list: plan and fact values, each with its unit, plus a percent
 * label and a chart that are both fed the same progress number. Its hide button calls back into
 * the SwipebleItemListAdapter passed to the constructor.
 */
package ru.solnotor.android.adapters.kpi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import ru.solnotor.android.R;
import ru.solnotor.android.adapters.SwipebleItemListAdapter;
import ru.solnotor.android.helpers.NumberFormatHelper;
import ru.solnotor.android.view.kpi.charts.IChart;

class KpiDetailListItemViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.chart)
	IChart chart;

	@BindView(R.id.percentValue)
	TextView percent;

	@BindView(R.id.sub_plan)
	TextView subPlan;

	@BindView(R.id.sub_plan_dim)
	TextView subPlanDim;

	@BindView(R.id.sub_real)
	TextView subReal;

	@BindView(R.id.sub_real_dim)
	TextView subRealDim;

	@OnClick(R.id.btn_hide_detail)
	void onHideClicked() {
		adapter.changeViewMode(-1);
	}

	private final NumberFormatHelper formatter = new NumberFormatHelper(Locale.getDefault());
	private SwipebleItemListAdapter adapter;

	KpiDetailListItemViewHolder(View itemView, SwipebleItemListAdapter adapter) {
		super(itemView);
		this.adapter = adapter;
		// Must follow super(), which sets itemView; the annotated views are looked up inside that
		// view.
		ButterKnife.bind(this, itemView);
	}

	void bind(int progress, String fact, String plan, String unit) {
		subPlan.setText(plan);
		subPlanDim.setText(unit);
		subReal.setText(fact);
		subRealDim.setText(unit);

		percent.setText(formatter.getKpiPercentValue(progress));
		chart.setValue(progress);
		// Clears any row-level click listener, so tapping the detailed row itself does nothing and
		// only the hide button reacts.
		itemView.setOnClickListener(null);
	}
}
