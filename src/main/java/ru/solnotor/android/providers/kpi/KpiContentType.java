/*
 * Lists the two kinds of KPI content; toString returns the constant name in lowercase, such as
 * "users".
 */
package ru.solnotor.android.providers.kpi;

public enum KpiContentType {
    LOCATIONS, USERS;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
