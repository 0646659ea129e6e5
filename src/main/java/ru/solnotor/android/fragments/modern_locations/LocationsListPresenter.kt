/*
 * Drives the locations list screen: it keeps the current tab, search phrase and view mode, and
 * turns each load result into view commands. Outside demo mode, attaching starts location tracking
 * and subscribes to location and device-settings events, and each usable location event starts a
 * new load. A load first picks a location (the demo location, the passed one, or a blocking
 * last-known lookup), then asks the interactor for the tab's locations, then filters, measures
 * distances and sorts on the io scheduler. Only the newest load can reach the view, because each
 * load cancels the one before it. Detaching stops tracking and cancels every subscription.
 */
package ru.solnotor.android.fragments.modern_locations

import android.location.Location
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.Collections
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.solnotor.android.App
import ru.solnotor.android.database.IRepository
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.guava.Strings
import ru.solnotor.android.helpers.location.DeviceLocationSettings
import ru.solnotor.android.helpers.location.LocationUtils
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.IDistanceHelper
import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker
import ru.solnotor.android.helpers.sort.ModernLocationsComparator
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class LocationsListPresenter(
    private val modernLocationsInteractor: IModernLocationsInteractor,
    private val repository: IRepository,
    private val schedulerProvider: SchedulerProvider,
    private val featureManager: FeatureManager,
    locationTracker: IUserLocationTracker,
    @get:Synchronized private val distanceHelper: IDistanceHelper
) : MvpPresenter<LocationsListView>() {

    @get:Synchronized
    private val userLocationTracker: IUserLocationTracker = locationTracker
    /**
     * Holds the long-lived location and settings event subscriptions, which live from attach to
     * detach.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds only the load in flight; each new load clears it first.
     */
    private val locationLoadingDisposable = CompositeDisposable()

    private var listType = LocationsListType.FOR_TODAY
    private var viewType: ViewType = ViewType.LIST

    /**
     * When a result reports zero route locations, these tabs are abandoned and the presenter
     * switches to ALL.
     */
    private val relatedToRouteListTypes = arrayOf(
        LocationsListType.FOR_TODAY,
        LocationsListType.FOR_TOMORROW,
        LocationsListType.IN_MY_ROUTE
    )

    /**
     * -1 means no pending created point; it is the default createdPointId for every load and is
     * reset after the point is opened or when a load fails.
     */
    private var lastCreateLocationId: Long = -1
    /**
     * Set from each successful result's route count and copied onto a location when it is clicked.
     */
    private var hasRoutes = false
    private var searchPhrase: String? = null

    /**
     * Read once at construction, so attach, detach and load keep this value even if the feature
     * changes later; onHiddenChanged checks the feature again on each call.
     */
    private val isDemoMode: Boolean = featureManager.isFeatureEnabled(Feature.DEMO_ACCESS)

    override fun attachView(view: LocationsListView) {
        super.attachView(view)
        modernLocationsInteractor.clearHeapCache()
        Logger.info(javaClass, "attach presenter")
        viewState.showLoading()

        if (!isDemoMode) {
            userLocationTracker.startTrackingLocation()
            // The settings layout is drawn at once rather than on the first change event; the !!
            // throws if the tracker has no settings yet.
            updateSettingsLayout(userLocationTracker.getLastLocationSettings()!!)
            subscribeToLocationChanges()
            subscribeToLocationSettingsChanges()
        } else {
            viewState.showDemoInfo()
        }

        // Reuses the stored search phrase so that a re-attached view keeps its filter.
        loadModernLocations(listType, searchPhrase = searchPhrase)
        floatingButtonVisibility(true)
    }

    /**
     * Pauses tracking while the fragment is hidden and resumes it when it is shown again; demo
     * mode never tracks.
     */
    fun onHiddenChanged(hidden: Boolean) {
        if (!featureManager.isFeatureEnabled(Feature.DEMO_ACCESS)) {
            if (hidden)
                userLocationTracker.stopTrackingLocation()
            else
                userLocationTracker.startTrackingLocation()
        }
    }

    fun floatingButtonVisibility(visible: Boolean) {
        // The button shows only if the caller asks for it and MANAGE_LOCATIONS is enabled; either
        // condition alone hides it.
        if (!visible || !featureManager.isFeatureEnabled(Feature.MANAGE_LOCATIONS)) {
            viewState.floatingCreateButtonVisibility(false)
        } else {
            viewState.floatingCreateButtonVisibility(true)
        }
    }

    /**
     * No load starts here; it only shows loading and asks the view to close its search bar.
     */
    fun onRefresh() {
        viewState.showLoading()
        viewState.closeSearchBar(true)
    }

    fun onRefresh(createdPointId: Long) {
        viewState.showLoading()
        viewState.closeSearchBar(true, createdPointId)
    }

    fun onLocationClick(modernLocation: ModernLocation) {
        viewState.closeSearchBar()
        // Stamps the route flag from the latest load so the actions screen knows whether routes
        // exist.
        modernLocation.setHasRoutes(hasRoutes)
        viewState.openLocationActionsScreen(modernLocation)
    }

    fun onTabClick(listType: LocationsListType) {
        if (this.listType == listType) return

        // The load starts before the view is cleared below, and it reuses the stored search phrase
        // and pending created point.
        this.listType = listType
        loadModernLocations(listType, searchPhrase = searchPhrase)
        if (listType == LocationsListType.ALL) {
            viewState.clearLocations()
            viewState.showAllLocationBtn()
            viewState.showLoading()

            viewState.setNearbyLocationsEmptyViewSubtitle()
        } else {
            viewState.hideAllLocationBtn()

            viewState.setRouteLocationsEmptyViewSubtitle()
        }
    }

    fun showCreationPointScreen() {
        viewState.closeSearchBar()
        viewState.createPoint()
    }

    fun onTypeChanged(type: ViewType) {
        if (type != viewType) {
            viewType = type
            setViewType()
        }
    }

    fun onClickAllLocations() {
        if (isDemoMode) viewState.showDemoDenyError()
        else viewState.showAllLocations()
    }

    /**
     * Stores the phrase and created id so later loads started by location events still apply them.
     */
    fun onSearchLocation(
        searchPhrase: String?,
        forceLoad: Boolean = false,
        createdPointId: Long = -1
    ) {
        this.searchPhrase = searchPhrase
        this.lastCreateLocationId = createdPointId
        loadModernLocations(
            this.listType,
            forceLoad = forceLoad,
            createdPointId = createdPointId,
            searchPhrase = searchPhrase
        )
    }

    private fun setViewType() {
        when (viewType) {
            ViewType.LIST -> viewState.showListViewType()
            ViewType.MAP -> viewState.showMapViewType()
        }
    }

    private fun getUserPositionAndModernLocations() {
        // The callback loads with whatever location the tracker returns, without forcing a reload.
        userLocationTracker.getLastLocation(false) {
            loadModernLocations(listType, searchPhrase = searchPhrase, forceLoad = false, location = it)
        }
    }

    private fun subscribeToLocationSettingsChanges() {
        val disposable = userLocationTracker.getDeviceLocationSettingsChangeEvents()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ this.updateSettingsLayout(it) }
            ) { Logger.info(javaClass, "LocationSettingsChanges error: " + it.localizedMessage) }

        // An error ends this stream; it is only logged and nothing subscribes again.
        compositeDisposable.add(disposable)
    }

    private fun subscribeToLocationChanges() {
        val disposable = userLocationTracker.getUserLocationChangeEvents()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // A provider named "null" marks a location without a real fix
                if (it.provider != "null") {
                    loadModernLocations(
                        listType,
                        searchPhrase = searchPhrase,
                        forceLoad = false,
                        location = it
                    )
                } else {
                    // With no real fix, the current list is kept and only the spinner is removed.
                    viewState.hideLoading()
                }
            }
            ) {
                Logger.info(
                    javaClass,
                    "LocationChanges error: " + it.localizedMessage
                )
            }

        compositeDisposable.add(disposable)
    }

    @Synchronized
    private fun updateSettingsLayout(locationSettings: DeviceLocationSettings) {
        Logger.info(
            javaClass,
            "isGps=" + locationSettings.isGpsEnabled + ", isWireless=" + locationSettings.isNetworkLocationEnabled
        )
        // Location counts as disabled only when both providers are off; for example, GPS off with
        // network on still shows the enabled state.
        if (!locationSettings.isGpsEnabled && !locationSettings.isNetworkLocationEnabled) {
            viewState.showLocationDisabled()
        } else {
            viewState.showLocationEnabled()
        }
    }

    /**
     * createdPointId defaults to lastCreateLocationId at call time, while searchPhrase defaults to
     * null, so callers pass the stored phrase themselves.
     */
    @Synchronized
    private fun loadModernLocations(
        listType: LocationsListType,
        forceLoad: Boolean = false,
        createdPointId: Long = lastCreateLocationId,
        searchPhrase: String? = null,
        location: Location? = null
    ) {

        Logger.info(
            javaClass,
            "Load locations: type - $listType" +
                    ", forceLoad - $forceLoad" +
                    ", createdPointID - $createdPointId" +
                    ", searchPhrase - $searchPhrase" +
                    ", location - $location"
        )

        // Cancels any earlier load still running, so a stale result cannot overwrite a newer one;
        // clear() keeps the container usable for the add below.
        locationLoadingDisposable.clear()
        val disposable =
            Single
                .fromCallable {
                    // The demo location always wins; otherwise a missing location or one with
                    // provider "null" falls back to a blocking last-location lookup on the io
                    // thread, which may still return null.
                    var targetLocation = location
                    if (isDemoMode) {
                        targetLocation = App.getDemoData().demoLocation
                    } else {
                        if ((targetLocation == null) || (targetLocation.provider == "null")) {
                            targetLocation = userLocationTracker.getLastLocationBlocked(false)
                        }
                    }
                    targetLocation
                }
                .flatMap {
                    modernLocationsInteractor.getLocations(
                        listType,
                        forceLoad,
                        it
                    )
                }
                .map {
                    // With no last location outside demo mode, the search filter, distances and
                    // sorting are all skipped and the list passes through unchanged.
                    if (userLocationTracker.getLastLocationBlocked(false) != null || isDemoMode) {
                        // distance
                        val curLocation: Location? =
                            if (isDemoMode) App.getDemoData().demoLocation else userLocationTracker.getLastCachedLocation()
                        if (!Strings.isNullOrEmpty(searchPhrase)) {
                            // Filtering comes first, so distances and sorting only cover the
                            // matches.
                            it.locations = filterLocations(it.locations, searchPhrase!!)
                        }
                        // false means nothing is removed and every location gets a distance; the
                        // cast depends on the list being mutable, because it is changed in place.
                        calculateDistance(
                            false,
                            it.locations as MutableList<ModernLocation>,
                            curLocation
                        )
                        sortList(it.locations as MutableList<ModernLocation>, curLocation)
                    }
                    it
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ result ->
                    val locationsInRouteCount = result.locationsInRouteCount

                    // Example: FOR_TODAY with 0 route locations calls onTabClick(ALL), which
                    // starts a new ALL load and drops this result; that ALL load then reaches the
                    // else branch and only hides the tabs.
                    if (locationsInRouteCount == 0L) {
                        hasRoutes = false
                        if (relatedToRouteListTypes.contains(listType)) {
                            Logger.info(javaClass, "programmatically move to all locations tab")
                            onTabClick(LocationsListType.ALL)
                            viewState.hideTabs()
                            return@subscribe
                        } else {
                            viewState.hideTabs()
                        }
                    } else {
                        hasRoutes = true
                        viewState.showTabs()
                    }

                    viewState.hideConnectionError()
                    viewState.hideEmptyView()
                    setViewType()
                    // The list is pushed only when a cached location exists or in demo mode;
                    // otherwise only the user-location error is shown and the list is not updated.
                    if (userLocationTracker.getLastCachedLocation() != null || isDemoMode) {
                        viewState.hideUserLocationError()
                        updateListView(listType, result.isForceLoading, result.locations)
                        viewState.updateLocation(
                            if (isDemoMode) App.getDemoData().demoLocation else userLocationTracker.getLastCachedLocation()!!
                        )
                    } else {
                        viewState.showUserLocationError()
                    }

                    Logger.info(javaClass, "--------created point = $createdPointId-----------")
                    // If the created point is not in the result, lastCreateLocationId stays set,
                    // so a later load retries opening it; once found, it is reset so it opens only
                    // once.
                    if (createdPointId >= 0) {
                        result.locations.firstOrNull { mode -> mode.tradePointId == createdPointId }
                            ?.let { location ->
                                Logger.info(
                                    javaClass,
                                    "--------find location = ${location.address}, try open-----------"
                                )
                                lastCreateLocationId = -1
                                viewState.openLocationActionsScreen(location)
                            }
                            ?: Logger.info(
                                javaClass,
                                "--------cant find created point = $createdPointId-----------"
                            )
                    }

                    viewState.hideLoading()
                },
                    {
                        viewState.hideLoading()
                        viewState.hideEmptyView()
                        setViewType()
                        // An empty list replaces the old one only when the interactor reports the
                        // locations as not actual; otherwise the previous list stays visible under
                        // the connection error.
                        if (!modernLocationsInteractor.isLocationsActual()) viewState.setModernLocations(
                            ArrayList()
                        )

                        // Dropped so a failed load does not leave a created point waiting to open
                        // on a later load.
                        lastCreateLocationId = -1
                        viewState.showConnectionError()
                        Logger.warn(
                            javaClass,
                            "Locations loading error: ${it.localizedMessage}"
                        )
                    })
        locationLoadingDisposable.add(disposable)
    }

    private fun showCreatedPoint(createdPointId: Long) {
        // Chooses the list or the map highlight from the current view mode.
        when (viewType) {
            ViewType.LIST -> viewState.showCreatedPointOnList(createdPointId)
            ViewType.MAP -> viewState.showCreatedPointOnMap(createdPointId)
        }
    }

    private fun updateListView(
        listType: LocationsListType,
        isForceLoaded: Boolean,
        modernLocations: List<ModernLocation>
    ) {
        // A forced result replaces the whole list; any other result goes to updateModernLocations.
        if (isForceLoaded)
            viewState.setModernLocations(modernLocations)
        else
            viewState.updateModernLocations(modernLocations)

        // An empty list shows the empty view, which includes a creation button only when
        // MANAGE_LOCATIONS is on; a non-empty list asks for the floating button, which is still
        // gated by that feature.
        if (modernLocations.isEmpty()) {
            viewState.showEmptyView(
                withCreationButton = featureManager.isFeatureEnabled(Feature.MANAGE_LOCATIONS)
            )
        } else
            floatingButtonVisibility(true)
        viewState.setListType(listType)
    }

    private fun calculateDistance(
        shouldSliceByDistance: Boolean,
        modernLocations: MutableList<ModernLocation>,
        userLocation: Location?
    ) {
        Logger.info(
            javaClass,
            "Calculate distance:" +
                    " shouldSliceByDistance = $shouldSliceByDistance," +
                    " list size: ${modernLocations.size}"
        )

        val iterator = modernLocations.listIterator()

        // Iterator removal needs a mutable list; if slicing is off, every entry keeps its place
        // and gets a distance, which may be computed with a null user location.
        while (iterator.hasNext()) {
            val modernLocation = iterator.next()
            val poinLocation = LocationUtils.convert(modernLocation.location)
            val distanceFromCurLocation =
                distanceHelper.calculateDistanceFromCurrentLocation(userLocation, poinLocation)

            if (shouldSliceByDistance
                && distanceHelper.isDistanceOutOfVisibilityRadius(distanceFromCurLocation)) {
                iterator.remove()
            } else {
                modernLocation.distance = distanceFromCurLocation
            }
        }

        Logger.info(javaClass, "Finish calculating distance. Total size: ${modernLocations.size}")
    }

    private fun sortList(modernLocations: MutableList<ModernLocation>, location: Location?) {
        // Recent reports are fetched from the repository on every sort, and the comparator uses
        // them along with the location.
        val recentReports = repository.getRecentReports()
        Collections.sort(modernLocations, ModernLocationsComparator(location, recentReports))
    }

    private fun filterLocations(
        modernLocations: List<ModernLocation>,
        searchPhrase: String
    ): MutableList<ModernLocation> =
        modernLocations
            .filter {
                // Matching ignores case on either field, so the phrase "len" matches an address
                // "Lenina 5".
                it.name.contains(searchPhrase, true) ||
                        it.address.contains(searchPhrase, true)
            }
            .toMutableList()

    override fun detachView(view: LocationsListView) {
        super.detachView(view)
        Logger.info(javaClass, "detach presenter")
        // Demo mode never started tracking, so there is nothing to stop.
        if (!isDemoMode) userLocationTracker.stopTrackingLocation()
        // clear() rather than dispose() keeps both containers usable, so a later attachView can
        // add new subscriptions.
        compositeDisposable.clear()
        locationLoadingDisposable.clear()
    }
}
