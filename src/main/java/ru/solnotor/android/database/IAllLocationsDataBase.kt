/*
 * Contract for the all-locations store: freshness check, full replacement, reading, text search
 * and clearing.
 */
package ru.solnotor.android.database

import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.models.modern_location.ModernLocationRaw

interface IAllLocationsDataBase {
    fun isLocationsActual(): Boolean
    fun addLocations(modernLocations: List<ModernLocationRaw>)
    fun getLocations(): List<ModernLocation>
    fun searchLocations(searchPhrase: String?): List<ModernLocation>
    fun deleteLocations()
}
