/*
 * Syncs an array of markers keyed by trade point id with a new location list: the ids to add and
 * the ids to remove are both collected before the array changes, then markers are created for new
 * ids and removed for missing ones. Existing entries get their location replaced in place. For
 * current {1,2} and new [2,3], 2 is updated, 3 is added and 1 is removed.
 */
package ru.solnotor.android.helpers.modern_locations

import androidx.collection.LongSparseArray

import ru.solnotor.android.models.modern_location.LocationMarker
import ru.solnotor.android.models.modern_location.ModernLocation

internal object MarkerUpdater {

    fun update(
        markersList: LongSparseArray<LocationMarker>,
        newLocationsList: List<ModernLocation>,
        selectedLocationBlock: (ModernLocation) -> Unit,
        createMarkerBlock: (location: ModernLocation) -> LocationMarker
    ) {
        val locationsForAdd =
            locationsForAdd(
                markersList,
                newLocationsList,
                selectedLocationBlock
            )
        val locationsIdsForRemove =
            locationsForRemove(
                markersList,
                newLocationsList
            )
        locationsForAdd.forEach { location ->
            markersList.put(
                location.tradePointId,
                createMarkerBlock(location)
            )
        }
        // The !! holds because each id is a key read from this array before any removal, and added
        // ids never appear here because they are in the new list.
        locationsIdsForRemove.forEach { locationId ->
            markersList.get(locationId)!!.marker.remove()
            markersList.remove(locationId)
        }
    }

    private fun locationsForAdd(
        currentLocationsList: LongSparseArray<LocationMarker>,
        newLocationsList: List<ModernLocation>,
        selectedLocationBlock: (ModernLocation) -> Unit
    ): List<ModernLocation> {
        val locationsForAdd = ArrayList<ModernLocation>()
        newLocationsList.forEach { location ->
            val currentLocation = currentLocationsList[location.tradePointId]
            if (currentLocation == null) {
                locationsForAdd.add(location)
            } else {
                // Existing entries keep their marker object; only the location is swapped and the
                // selection callback runs, which new locations do not trigger.
                currentLocation.location = location
                selectedLocationBlock(location)
            }
        }

        return locationsForAdd
    }

    private fun locationsForRemove(
        currentLocationsList: LongSparseArray<LocationMarker>,
        newLocationsList: List<ModernLocation>
    ): List<Long> {
        val locationsIdsForDeleting = ArrayList<Long>()

        for (i in 0 until currentLocationsList.size()) {
            val key = currentLocationsList.keyAt(i)
            if (newLocationsList.none { it.tradePointId == key }) locationsIdsForDeleting.add(key)
        }

        return locationsIdsForDeleting
    }
}
