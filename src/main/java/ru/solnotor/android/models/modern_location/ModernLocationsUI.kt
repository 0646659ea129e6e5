/*
 * Holds a mutable location list, its in-route count and a force-loading flag.
 */
package ru.solnotor.android.models.modern_location

data class ModernLocationsUI(
    var locations: List<ModernLocation>,
    var locationsInRouteCount: Long,
    var isForceLoading: Boolean = false
)
