/*
 * Wraps a Places SDK client in RxJava Singles that look up autocomplete suggestions near a point
 * and the place nearest the last cached device location. Each Single does its work inside
 * fromCallable, and every SDK task is waited on with Tasks.await for up to 60 seconds, so the
 * subscribing thread blocks and must not be the main thread. Autocomplete runs in two stages: one
 * predictions request, then a separate blocking place fetch per prediction to get its coordinates,
 * after which the results are sorted by distance. Await errors are only printed; success is judged
 * afterwards from the task itself.
 */
package ru.solnotor.android.helpers.creation_location

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.CircularBounds
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.Place.Field.FORMATTED_ADDRESS as ADDRESS
import com.google.android.libraries.places.api.model.Place.Field.ID
import com.google.android.libraries.places.api.model.Place.Field.LOCATION as LAT_LNG
import com.google.android.libraries.places.api.model.Place.Field.DISPLAY_NAME as NAME
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.SearchNearbyRequest
import com.google.android.libraries.places.api.net.PlacesClient

import io.reactivex.Single

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import ru.solnotor.android.App
import ru.solnotor.android.helpers.location.LocationUtils

class GooglePlacesGetter(private val placesClient: PlacesClient) : IGooglePlacesGetter {

    /**
     * These spans are passed to the prediction text getters to mark matched substrings. toString()
     * is then called on that text, so the styling is not kept.
     */
    private var STYLE_BOLD: CharacterStyle = StyleSpan(Typeface.BOLD)
    private var STYLE_NORMAL: CharacterStyle = StyleSpan(Typeface.NORMAL)

    /**
     * Fetches the id, name, coordinates and formatted address of one place. It returns null when
     * the fetch fails, throws, times out or is interrupted.
     */
    private fun getPlaceWithPlaceId(placeId: String): Place? {
        val placeFields = listOf(ID, NAME, LAT_LNG, ADDRESS)
        val request = FetchPlaceRequest.builder(placeId, placeFields)
                .build()
        val fetchPlaceTask = placesClient.fetchPlace(request)
        try {
            Tasks.await(fetchPlaceTask, 60, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so code further up this thread can still see the
            // interruption.
            Thread.currentThread().interrupt()
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }

        // After a timeout the task is still unfinished, so isSuccessful is false and null is
        // returned.
        if (fetchPlaceTask.isSuccessful) {
            val fetchPlaceResponse = fetchPlaceTask.result
            return fetchPlaceResponse.place
        }
        return null
    }

    override fun getResultArray(constraint: CharSequence, latLng: LatLng): Single<ArrayList<PlaceAutocomplete>> {
        return Single.fromCallable {
            getPredictions(constraint, latLng)
        }
    }

    override fun getCurrentPlace(): Single<Place> {
        return Single.fromCallable {
            fetchCurrentPlace()
        }
    }

    private fun fetchCurrentPlace(): Place? {
        val placeFields = listOf(LAT_LNG)
        // The place nearest to the last known fix stands for the current place.
        val here = App.locationTracker().getLastCachedLocation() ?: return null
        // Asks for at most one place, with only its location field, inside a 100 metre circle
        // around the last cached location.
        val request = SearchNearbyRequest.builder(CircularBounds.newInstance(LocationUtils.convert(here), 100.0), placeFields).setMaxResultCount(1).build()

        // Without fine location permission no request is sent and null is returned. With no cached
        // location, null is returned before the permission check is reached.
        val gpsResolved = ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (gpsResolved) {
            val placeResponse = placesClient.searchNearby(request)
            try {
                Tasks.await(placeResponse, 60, TimeUnit.SECONDS)
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: TimeoutException) {
                e.printStackTrace()
            }

            if (placeResponse.isSuccessful) {
                val response = placeResponse.result
                if (response != null && response.places.isNotEmpty())
                    // Only the first (nearest) place is used.
                    return response.places[0]
            }
        }
        return null
    }

    /**
     * Returns an empty list when the predictions request fails. Predictions whose place fetch
     * fails are dropped, and the rest are ordered nearest first.
     */
    private fun getPredictions(constraint: CharSequence, latLng: LatLng): ArrayList<PlaceAutocomplete> {
        val resultList = ArrayList<PlaceAutocomplete>()

        // Create a new token for the autocomplete session.
        val token = AutocompleteSessionToken.newInstance()

        // Use the builder to create a FindAutocompletePredictionsRequest.
        val request = FindAutocompletePredictionsRequest.builder()
                // Call either setLocationBias() OR setLocationRestriction().
                .setLocationBias(RectangularBounds.newInstance(latLng, latLng))
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .build()

        val autocompletePredictions = placesClient.findAutocompletePredictions(request)

        // This method should have been called off the main UI thread. Block and wait for at most 60s
        // for a result from the API.
        try {
            Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }

        if (autocompletePredictions.isSuccessful) {
            val findAutocompletePredictionsResponse = autocompletePredictions.result
            if (findAutocompletePredictionsResponse != null) {
                for (prediction in findAutocompletePredictionsResponse.autocompletePredictions) {
                    // Each prediction costs another blocking fetch of up to 60 seconds, and these
                    // run one after another. With five predictions there are six sequential awaits
                    // in total.
                    val placeWithPlaceId = getPlaceWithPlaceId(prediction.placeId)
                    if (placeWithPlaceId != null) {
                        val locationPlace = LocationUtils.convert(placeWithPlaceId.location)
                        val currentLocation = LocationUtils.convert(latLng)
                        // The results are sorted by distance from the search point latLng, not
                        // from the device location.
                        val distanceTo = currentLocation.distanceTo(locationPlace)
                        resultList.add(PlaceAutocomplete(
                                prediction.placeId,
                                prediction.getPrimaryText(STYLE_NORMAL).toString(),
                                prediction.getSecondaryText(STYLE_BOLD).toString(),
                                distanceTo,
                                placeWithPlaceId.location))
                    }
                }
            }
            // Sorts in ascending order, so distances 850.0, 120.5 and 3000.0 come out as 120.5,
            // 850.0 and 3000.0.
            val sortedWith = ArrayList(resultList.sortedWith(compareBy { it.distance }))
            return sortedWith
        } else {
            return resultList
        }
    }

}
