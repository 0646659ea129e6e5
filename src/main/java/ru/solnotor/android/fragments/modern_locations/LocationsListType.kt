/*
 * Tabs of the locations list; the presenter treats the first three as depending on routes.
 */
package ru.solnotor.android.fragments.modern_locations

enum class LocationsListType {
    FOR_TODAY,
    FOR_TOMORROW,
    IN_MY_ROUTE,
    ALL
}
