/*
 * Base holder for a collapsed KPI row: title, optional subtitle, percent label and chart, all
 * filled by bind. Each bind installs a click listener on the whole row that forwards to
 * onItemClick, which each subclass implements.
 */
package ru.solnotor.android.adapters.kpi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.NumberFormatHelper;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.view.kpi.charts.IChart;

abstract class KpiListItemViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.list_item_title)
	TextView title;

	@BindView(R.id.list_item_subtitle)
	TextView subtitle;

	@BindView(R.id.percentValue)
	TextView percent;

	@BindView(R.id.chart)
	IChart chart;

	private final NumberFormatHelper formatter = new NumberFormatHelper(Locale.getDefault());

	KpiListItemViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	void bind(int progress, String titleText, String subtitleText) {
		title.setText(titleText);
		subtitle.setText(subtitleText);
		// A null or empty subtitle hides the view with GONE, so the title is laid out alone rather
		// than above a blank line.
		subtitle.setVisibility(Strings.isNullOrEmpty(subtitleText) ? View.GONE : View.VISIBLE);

		percent.setText(formatter.getKpiPercentValue(progress));
		chart.setValue(progress);
		// Reinstalled on every bind; subclasses look up the item from the holder's position at
		// click time, not at bind time.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(v);
			}
		});
	}

	abstract void onItemClick(View v);
}
