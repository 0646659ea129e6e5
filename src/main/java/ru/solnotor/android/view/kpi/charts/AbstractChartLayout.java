/*
 * Base LinearLayout for chart elements tied to one IKpiPeriodData; subclasses implement setValue,
 * which also takes an int x and date text, and setActive, which takes active and isPlus flags.
 */
package ru.solnotor.android.view.kpi.charts;

import android.content.Context;
import android.widget.LinearLayout;

import ru.solnotor.android.view.kpi.IKpiPeriodData;

public abstract class AbstractChartLayout extends LinearLayout {

    public AbstractChartLayout(Context context) {
        super(context);
    }

    public abstract void setValue(IKpiPeriodData kpiPeriodData, int x, String date);

    public abstract void setActive(IKpiPeriodData kpiPeriodData, boolean isActive, boolean isPlus);
}
