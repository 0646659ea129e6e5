/*
 * Contract for a locations store that reads by list type, counts locations in the route, checks
 * freshness and clears the data.
 */
package ru.solnotor.android.database

import ru.solnotor.android.fragments.modern_locations.LocationsListType
import ru.solnotor.android.models.modern_location.ModernLocation

interface ILocationsDataBase {
    fun addLocations(modernLocations: List<ModernLocation>)
    fun getLocations(listType: LocationsListType): List<ModernLocation>
    fun locationsInRouteCount(): Long
    fun isLocationsActual(): Boolean
    fun deleteLocations()
}
