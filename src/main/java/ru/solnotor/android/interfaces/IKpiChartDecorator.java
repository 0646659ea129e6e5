/*
 * Applies styling or configuration to the given KPI line chart view.
 */
package ru.solnotor.android.interfaces;

import com.github.mikephil.charting.charts.LineChart;

public interface IKpiChartDecorator {

    void decorate(LineChart chartView);
}
