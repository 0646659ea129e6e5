/*
 * A named KPI category with its list of per-period data.
 */
package ru.solnotor.android.view.kpi;

import java.util.List;

public interface IKpiCategory {
    String getName();

    List<? extends IKpiPeriodData> getPeriodList();
}
