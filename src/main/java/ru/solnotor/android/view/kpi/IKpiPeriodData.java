/*
 * One period's KPI figures, dated by year, month and day, and comparable for ordering.
 */
package ru.solnotor.android.view.kpi;

public interface IKpiPeriodData extends Comparable<IKpiPeriodData> {
    int getYear();

    int getMonth();

    int getDay();

    int getPercent();

    String getRealValue();

    String getPlannedValue();

    String getPredictValue();

    String getUnit();
}
