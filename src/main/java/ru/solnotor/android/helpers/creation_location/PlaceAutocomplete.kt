/*
 * Holds one autocomplete suggestion: place id, primary and secondary text, distance from the
 * search point, and coordinates. Printing it gives the primary text.
 */
package ru.solnotor.android.helpers.creation_location

import com.google.android.gms.maps.model.LatLng

class PlaceAutocomplete(
        var placeId: CharSequence,
        var area: CharSequence,
        var address: CharSequence,
        var distance: Float,
        var latLng: LatLng?) {

    override fun toString(): String {
        return area.toString()
    }
}
