/*
 * Contract for getting location types, read from storage or downloaded depending on forceLoad.
 */
package ru.solnotor.android.fragments.creation_location.type

import io.reactivex.Single
import ru.solnotor.android.models.creation_point.LocationTypes

interface ILocationTypeInteractor {
    fun getLocationTypes(forceLoad: Boolean): Single<LocationTypes>
}
