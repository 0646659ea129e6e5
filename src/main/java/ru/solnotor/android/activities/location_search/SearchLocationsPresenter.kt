/*
 * Runs location searches for the search screen and reports progress, results, errors and the
 * picked location through Moxy's view state. Each search cancels the one before it and runs the
 * interactor's search on the io scheduler. If a last user location is known, each result gets a
 * distance and the list is sorted before delivery on the ui scheduler. The location tracker is
 * started and stopped with view attachment, so distances depend on what it has recorded while a
 * view was attached.
 */
package ru.solnotor.android.activities.location_search

import android.location.Location
import androidx.collection.LongSparseArray
import io.reactivex.disposables.CompositeDisposable
import java.util.Collections
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.solnotor.android.activities.all_locations.IAllLocationsInteractor
import ru.solnotor.android.helpers.location.LocationUtils
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.IDistanceHelper
import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker
import ru.solnotor.android.helpers.sort.ModernLocationsComparator
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class SearchLocationsPresenter(private val locationsInteractor: IAllLocationsInteractor,
                               private val schedulerProvider: SchedulerProvider,
                               locationTracker: IUserLocationTracker,
                               @get: Synchronized
                               private val distanceHelper: IDistanceHelper)
    : MvpPresenter<SearchLocationsView>() {

    /**
     * The synchronized getter makes the io-thread read inside map and the main-thread calls in
     * attach and detach take the presenter's lock.
     */
    @get: Synchronized
    private val userLocationTracker: IUserLocationTracker = locationTracker

    private val compositeDisposable = CompositeDisposable()

    override fun attachView(view: SearchLocationsView?) {
        super.attachView(view)
        Logger.info(this::class.java, "attach presenter")
        // Location tracking runs only while a view is attached. detachView stops it; a running
        // search is cancelled in onDestroy.
        userLocationTracker.startTrackingLocation()
    }

    override fun detachView(view: SearchLocationsView?) {
        super.detachView(view)
        userLocationTracker.stopTrackingLocation()
        Logger.info(this::class.java, "detach presenter")
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    fun onSearchLocation(searchPhrase: String?) {
        viewState.showSearchProgress()
        // Disposing the running search first keeps an earlier, slower query from replacing newer
        // results.
        compositeDisposable.clear()
        val disposable = locationsInteractor
                .searchLocations(searchPhrase)
                .map {
                    // When this returns null, the list is delivered in the interactor's order with
                    // distances left unset.
                    val userLocation = userLocationTracker.getLastLocationBlocked(false)
                    if(userLocation != null) {
                        calculateDistance(it, userLocation)
                        // Distances are written first so each item carries one. Collections.sort
                        // reorders the list in place, so the interactor's list must be mutable;
                        // otherwise the exception goes to the error callback and the view shows an
                        // error.
                        sortList(it, userLocation)
                    }
                    it
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doAfterTerminate {
                    viewState.hideSearchProgress()
                }
                .subscribe({
                    viewState.showLocations(it)
                }, {
                    viewState.showSearchError()
                    Logger.info(this::class.java, "error load locations $it")
                })
        compositeDisposable.add(disposable)
    }

    fun onLocationClick(location: ModernLocation) {
        // The field and keyboard are reset before the view finishes with the result.
        viewState.clearSearch()
        viewState.returnSearchedLocation(location)
    }

    private fun calculateDistance(modernLocations: List<ModernLocation>, userLocation: Location) {
        for (modernLocation in modernLocations) {
            val androidLocation = LocationUtils.convert(modernLocation.location)
            val distance = distanceHelper.calculateDistanceFromCurrentLocation(userLocation, androidLocation)
            modernLocation.distance = distance
        }
    }

    private fun sortList(modernLocations: List<ModernLocation>, location: Location) {
        // Each sort gets a new, empty LongSparseArray, so nothing in it carries over between
        // searches.
        Collections.sort(modernLocations, ModernLocationsComparator(location, LongSparseArray()))
    }
}
