/*
 * A view that accepts one integer value to display.
 */
package ru.solnotor.android.view.kpi.charts;

public interface IChart {
    void setValue(int value);
}
