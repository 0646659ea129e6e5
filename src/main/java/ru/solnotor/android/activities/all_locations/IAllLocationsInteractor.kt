/*
 * Defines the data operations behind the all-locations screen: loading, searching and possibly
 * downloading locations as RxJava Single results, plus a freshness flag and deletion.
 */
package ru.solnotor.android.activities.all_locations

import io.reactivex.Single
import ru.solnotor.android.models.modern_location.ModernLocation

interface IAllLocationsInteractor {

    fun getLocations(): Single<List<ModernLocation>>

    fun searchLocations(searchPhrase: String? = null): Single<List<ModernLocation>>

    fun getOrDownloadLocations(forceUpdate: Boolean): Single<List<ModernLocation>>

    val isLocationsActual: Boolean

    fun deleteLocations()

}
