/*
 * Abstracts place lookups as Singles: the place around the current location, and distance-sorted
 * autocomplete suggestions for a query near a point.
 */
package ru.solnotor.android.helpers.creation_location

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place

import io.reactivex.Single

interface IGooglePlacesGetter {

    fun getCurrentPlace(): Single<Place>

    fun getResultArray(constraint: CharSequence, latLng: LatLng): Single<ArrayList<PlaceAutocomplete>>
}
