/*
 * Supplies location types from the local database or, when forced, from the network. A successful
 * download is saved to the database before it is returned. The work runs lazily inside
 * Single.fromCallable, so the caller's subscribeOn decides the thread. A download that fails to
 * parse or has no types array becomes an IOException, delivered as the Single's error.
 */
package ru.solnotor.android.fragments.creation_location.type

import io.reactivex.Single
import java.io.IOException
import ru.solnotor.android.App
import ru.solnotor.android.database.ILocationTypeDataBase
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.creation_point.LocationTypes
import ru.solnotor.android.providers.fetchers.IFetcherFactory

class LocationTypeInteractor(
    private val locationTypeDb: ILocationTypeDataBase,
    private val network: IFetcherFactory
) : ILocationTypeInteractor {

    override fun getLocationTypes(forceLoad: Boolean): Single<LocationTypes> {
        return Single.fromCallable<LocationTypes> {
            val locationTypes: LocationTypes = if (!forceLoad) {
                locationTypeDb.getLocationTypes()
            } else {
                val locationTypes = downloadLocationTypesFromNetwork()

                locationTypes?.apply {
                    locationTypeDb.addLocationTypes(locationTypes)
                } ?: throw IOException("Cannot load location types")
            }
            locationTypes
        }
    }

    private fun downloadLocationTypesFromNetwork(): LocationTypes? {
        val answerString = network.locationTypes()

        val answer: LocationTypes? = try {
            App.gson().fromJson(answerString, LocationTypes::class.java)
        } catch (e: Exception) {
            Logger.info(
                this.javaClass,
                "Error parsing LocationTypesAnswer: " + e.localizedMessage
            )
            null
        }

        // Keeps the parsed answer only if its locationTypesArray is non-null. A parse failure and
        // a missing array both give null, which getLocationTypes turns into the IOException.
        return answer?.locationTypesArray?.let {
            answer
        } ?: null
    }
}
