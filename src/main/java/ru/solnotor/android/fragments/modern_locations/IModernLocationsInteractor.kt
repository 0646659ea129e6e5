/*
 * Declares the data operations of the locations screen: loading locations as a Single, checking
 * whether they are still current, caching questionnaires and clearing an in-memory cache.
 */
package ru.solnotor.android.fragments.modern_locations

import android.location.Location
import io.reactivex.Single
import java.io.IOException
import ru.solnotor.android.models.modern_location.ModernLocationsUI
import ru.solnotor.android.providers.auth.errors.SessionCreateException

interface IModernLocationsInteractor {

    /**
     * Reports failure by throwing these exceptions rather than through an Rx type.
     */
    @Throws(IOException::class, SessionCreateException::class)
    fun downloadAndCacheQuestionaries(locationIds: List<Long>)

    fun getLocations(listType: LocationsListType, forceLoad: Boolean, location: Location?): Single<ModernLocationsUI>

    fun isLocationsActual(): Boolean

    fun clearHeapCache()
}
