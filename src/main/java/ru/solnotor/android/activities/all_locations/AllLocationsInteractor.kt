/*
 * Serves the interactor interface from a locations database, a server response parser and a
 * network fetcher factory. Reads and searches wrap database calls in Single.fromCallable, so they
 * run only on subscription and on the subscriber's scheduler, while deleteLocations runs at once
 * on the calling thread. getOrDownloadLocations refreshes the database from the network when
 * forced or when stored data is not actual, then reads it back.
 */
package ru.solnotor.android.activities.all_locations

import io.reactivex.Single

import java.io.IOException

import ru.solnotor.android.database.IAllLocationsDataBase
import ru.solnotor.android.helpers.modern_locations.ModernLocationsServerResponseParser
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.fetchers.IFetcherFactory

class AllLocationsInteractor(
        private val locationsDb: IAllLocationsDataBase,
        private val parser: ModernLocationsServerResponseParser,
        private val network: IFetcherFactory) : IAllLocationsInteractor {

    override fun getLocations(): Single<List<ModernLocation>> =
            Single.fromCallable(locationsDb::getLocations)

    override fun deleteLocations() = locationsDb.deleteLocations()

    override fun searchLocations(searchPhrase: String?): Single<List<ModernLocation>> {
        return Single.fromCallable { locationsDb.searchLocations(searchPhrase) }
    }

    override fun getOrDownloadLocations(forceUpdate: Boolean): Single<List<ModernLocation>> {
        return Single.fromCallable {
            if (forceUpdate || !isLocationsActual) {
                val json = network.allLocations(null)
                val answer = if (json != null) parser.parseJson(json) else null
                val locations = if (answer != null) answer.locations else null

                // A null JSON body, a null parse result or null locations all end here; the
                // IOException goes to the Single's error path and the database is not written.
                if (locations == null) throw IOException("locationAnswer is null")

                locationsDb.addLocations(locations)
            }

            // The result always comes from the database, so a fresh download is returned as stored
            // rather than as parsed.
            locationsDb.getLocations()
        }
    }

    override val isLocationsActual: Boolean
        get() = locationsDb.isLocationsActual()

}
