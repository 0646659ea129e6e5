package ru.solnotor.android.models.modern_location

import com.google.android.gms.maps.model.Marker

/**
 * A trade point's marker on the locations map; location is replaced when the list is refreshed.
 */
class LocationMarker(val marker: Marker, var location: ModernLocation)
