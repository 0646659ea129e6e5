/*
 * Commands the presenter sends to the map screen. The interface-level AddToEndSingleStrategy
 * queues each call and keeps only the latest one of its kind, so a reattached view is restored to
 * its last state.
 */
package ru.solnotor.android.fragments.creation_location.map

import com.google.android.gms.maps.model.LatLng
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.solnotor.android.helpers.creation_location.PlaceAutocomplete

@StateStrategyType(AddToEndSingleStrategy::class)
interface LocationMapView: MvpView{
    fun setGooglePlaces(googlePlaces: ArrayList<PlaceAutocomplete>)
    fun expandBottomSheet()
    fun collapseBottomSheet()
    fun toolBarVisibility(visible: Boolean)
    fun confirmButtonEnabled(enable: Boolean)
    fun setPointToMap(latLng: LatLng)
    fun statusBarVisibility(visible: Boolean)
    fun showEmptyView()
    fun hideEmptyView()
    fun clearAddressButtonVisibility(visible: Boolean)
}
