/*
 * Enumerates the two KPI modes, DAY and MONTH; they carry no data of their own.
 */
package ru.solnotor.android.providers.kpi;

public enum KpiMode {
    DAY, MONTH
}
