/*
 * Drives the map screen for choosing a location by tying device location tracking to the view's
 * lifecycle, centring the map on the user's last position, and running place lookups near the
 * cached position. Tracking starts in attachView and whenever the screen is shown again, and stops
 * when it is hidden or detached. Lookups run on the io scheduler and deliver results on the ui
 * scheduler through viewState. All subscriptions share one CompositeDisposable, which is cleared
 * on detach.
 */
package ru.solnotor.android.fragments.creation_location.map

import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.solnotor.android.helpers.creation_location.IGooglePlacesGetter
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class LocationMapPresenter(private val schedulerProvider: SchedulerProvider, locationTracker: IUserLocationTracker, private val googlePlacesGetter: IGooglePlacesGetter):
        MvpPresenter<LocationMapView>(){

    private val compositeDisposable = CompositeDisposable()
    /**
     * Only the most recent lookup is kept here, so that the next query can cancel it.
     */
    private var placesDisposable: Disposable? = null
    @get:Synchronized private val userLocationTracker = locationTracker



    override fun attachView(viewLocation: LocationMapView) {
        super.attachView(viewLocation)
        userLocationTracker.startTrackingLocation()
        Logger.info(javaClass, "attach presenterLocation")
        getUserPositionAndShow()
    }

    fun onHiddenChanged(hidden: Boolean){
        if(hidden){
            userLocationTracker.stopTrackingLocation()
        }else{
            userLocationTracker.startTrackingLocation()
        }
    }

    fun placesGetter(charSequence: CharSequence){
      // Removing a disposable from a CompositeDisposable also disposes it, so a slower earlier
      // query cannot overwrite newer results.
      placesDisposable?.let { compositeDisposable.remove(it) }
      // A cached location must already exist: if it is null, the !! throws before any request is
      // made.
      val disposable = googlePlacesGetter.getResultArray(
                charSequence,
                LatLng(userLocationTracker.getLastCachedLocation()!!.latitude,
                        userLocationTracker.getLastCachedLocation()!!.longitude))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({list -> run {
                    // A null or empty result shows the empty view and keeps the old list. Errors
                    // are only logged and leave the view unchanged.
                    if(list != null && list.size > 0){
                        viewState.hideEmptyView()
                        viewState.setGooglePlaces(list)
                    }else{
                        viewState.showEmptyView()
                    }
                }}, { error -> Logger.info(javaClass, "places lookup failed: ${error.message}") })
      placesDisposable = disposable
      compositeDisposable.add(disposable)
    }

    private fun getUserPositionAndShow(){
        userLocationTracker.getLastLocation(false){
            viewState.setPointToMap(LatLng(it.latitude, it.longitude))
        }
    }


    override fun detachView(viewLocation: LocationMapView?) {
        super.detachView(viewLocation)
        compositeDisposable.clear()
        userLocationTracker.stopTrackingLocation()
    }
}
