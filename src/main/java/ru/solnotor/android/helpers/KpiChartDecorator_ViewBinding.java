/*
 * Copies five chart colours and the KPI gradient fill drawable from app resources into a
 * KpiChartDecorator's fields. Only resource values are set, never views, so unbind has nothing to
 * release.
 */
package ru.solnotor.android.helpers;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import ru.solnotor.android.R;

public class KpiChartDecorator_ViewBinding implements Unbinder {

  @Override
  public void unbind() {

  }

  @Deprecated
  public KpiChartDecorator_ViewBinding(KpiChartDecorator kpiChartDecorator, View view) {
    // Only the view's Context is used, so both constructors bind the same six values.
    this(kpiChartDecorator, view.getContext());
  }

  public KpiChartDecorator_ViewBinding(KpiChartDecorator kpiChartDecorator, Context context) {
    kpiChartDecorator.primaryChartColor = ContextCompat
        .getColor(context, R.color.primary_chart_color);
    kpiChartDecorator.fillChartColor = ContextCompat
        .getColor(context, R.color.fill_chart_color);
    kpiChartDecorator.gridChartColor = ContextCompat
        .getColor(context, R.color.grid_chart_color);
    kpiChartDecorator.highlightChartColor = ContextCompat
        .getColor(context, R.color.highlight_chart_color);
    kpiChartDecorator.axisYTextColor = ContextCompat
        .getColor(context, R.color.axis_y_text_color);
    kpiChartDecorator.fillChartDrawable = ContextCompat
        .getDrawable(context, R.drawable.fill_gradient_kpi_chart);
  }
}
