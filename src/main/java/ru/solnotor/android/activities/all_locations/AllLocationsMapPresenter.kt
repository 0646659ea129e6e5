/*
 * Moxy presenter for the all-locations map screen. On attach it starts location tracking, then
 * shows a running download's progress, or deletes stale locations and asks to confirm a download,
 * or loads markers; after that it listens for download-status broadcasts, device location settings
 * and user location updates. Rx work runs on the io scheduler and results reach viewState on the
 * ui scheduler. Every subscription goes into one CompositeDisposable that detachView clears while
 * it stops tracking. Download codes from the view's receiver come back through
 * onDownloadStatusChanged, which drives the status panel and reloads markers after success.
 */
package ru.solnotor.android.activities.all_locations

import android.location.Location

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import moxy.InjectViewState
import moxy.MvpPresenter

import ru.solnotor.android.helpers.location.DeviceLocationSettings
import ru.solnotor.android.helpers.location.LocationUtils
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.IDistanceHelper
import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.SchedulerProvider
import ru.solnotor.android.service.DownloadStatus

@InjectViewState
class AllLocationsMapPresenter(private val locationsInteractor: IAllLocationsInteractor,
                               private val schedulerProvider: SchedulerProvider,
                               private val downloadHelper: DownloadHelper,
                               locationTracker: IUserLocationTracker,

                               private val distanceHelper: IDistanceHelper) : MvpPresenter<AllLocationsMapView>() {

    private val userLocationTracker: IUserLocationTracker = locationTracker

    private val compositeDisposable = CompositeDisposable()

    /**
     * These getters lock on the presenter, the same monitor as updateSettingsLayout, so the
     * io-thread loop in onMarkerClick reads the tracker and distance helper under that lock.
     */
    @get:Synchronized
    private val _userLocationTracker: IUserLocationTracker
        get() = userLocationTracker

    @get:Synchronized
    private val _distanceHelper: IDistanceHelper
        get() = distanceHelper

    override fun attachView(view: AllLocationsMapView?) {
        super.attachView(view)

        Logger.info(javaClass, "attach presenter")

        // Tracking starts before the location-event subscription made at the end of this method.
        _userLocationTracker.startTrackingLocation()

        val status = downloadHelper.getStatus()
        if (downloadHelper.isInProgress(status)) { // if download in progress, show current status
            Logger.info(javaClass, "download in progress")
            showDownloadProgress(status)
        } else { // hide status panel

            viewState.hideDownloadProgress()

            // Stored locations are deleted before the user answers, so they are gone even if the
            // download is declined.
            if (!locationsInteractor.isLocationsActual) { // if locations not actual, delete current locations and show confirmation
                Logger.info(javaClass, "locations is not actual")
                locationsInteractor.deleteLocations()
                viewState.showDownloadConfirmation()
            } else { // if locations actual, load
                Logger.info(javaClass, "locations actual")
                loadLocations()
            }

        }

        // Registered on each attach and paired with the unregister at the start of detachView.
        viewState.subscribeToDownloadStatusReceiver()
        subscribeToLocationSettingsChanges()
        subscribeToLocationChanges()

    }

    override fun detachView(view: AllLocationsMapView?) {
        // Called while the view is still attached, so its receiver is unregistered now and not only
        // queued for the next view.
        viewState.unsubscribeFromDownloadStatusReceiver()
        super.detachView(view)

        _userLocationTracker.stopTrackingLocation()
        // clear disposes current subscriptions but keeps the container usable, so the next
        // attachView can add new ones.
        compositeDisposable.clear()
        Logger.info(javaClass, "detach presenter")
    }

    /**
     * Wraps one marker into a one-element list so both click paths share the distance calculation.
     */
    fun onMarkerClick(location: ModernLocation) {
        val locations = ArrayList<ModernLocation>()
        locations.add(location)
        onMarkerClick(locations)
    }

    fun onMarkerClick(locations: List<ModernLocation>) {
        val disposable = Single.fromCallable {
            for (i in locations.indices) {
                // A fresh blocking lookup runs for each location, which is why the whole loop runs
                // on the io scheduler.
                val currentLocation = _userLocationTracker.getLastLocationBlocked(true)
                // Distances are written into the passed objects, so openLocationInfo receives the
                // same instances, now updated.
                locations[i].distance = _distanceHelper
                        .calculateDistanceFromCurrentLocation(currentLocation, LocationUtils.convert(locations[i].location))
            }
            locations
        }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { list ->
                            viewState.openLocationInfo(list)
                        }
                ) { e -> Logger.info(javaClass, "error clicking $e") }

        compositeDisposable.add(disposable)
    }

    fun onLocationClick(location: ModernLocation) {
        viewState.hideLocationInfo()
        viewState.openLocationActionsScreen(location)
    }

    /**
     * In-progress codes update the panel; STATUS_DONE_SUCCESS shows success and reloads markers
     * from the database; STATUS_DONE_ERROR shows an error; STATUS_CANCELED hides the panel; any
     * other code changes nothing.
     */
    fun onDownloadStatusChanged(status: Int) {
        if (downloadHelper.isInProgress(status)) {
            showDownloadProgress(status)
        } else if (status == DownloadStatus.STATUS_DONE_ERROR) viewState.showDownloadError() else if (status == DownloadStatus.STATUS_DONE_SUCCESS) {
            viewState.showDownloadSuccess()
            loadLocations()
        } else if (status == DownloadStatus.STATUS_CANCELED) viewState.hideDownloadProgress()
    }

    fun onDownloadConfirm() {
        viewState.startDownload()
    }

    fun onDownloadCancel() {
        // The panel is hidden before cancellation is requested from the download helper.
        viewState.hideDownloadProgress()
        downloadHelper.cancelDownload()
    }

    fun onDownloadClick() = viewState.showDownloadConfirmation()

    fun onSearchMenuClick() {
        // The status is read on the io scheduler; while a download runs the search screen is not
        // opened and a wait message is shown instead.
        val disposable = Single.fromCallable { downloadHelper.isInProgress(downloadHelper.getStatus()) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { aBoolean ->
                            if (aBoolean!!) { // show warning that download in progress
                                viewState.showWaitForDownloadMessage()
                            } else { // open search screen
                                viewState.hideLocationInfo()
                                viewState.openSearchScreen()
                            }
                        }
                ) { e -> Logger.info(javaClass, "error search click $e") }
        compositeDisposable.add(disposable)
    }

    fun onLocationSearched(location: ModernLocation) {
        viewState.showLocation(location)
    }

    private fun showDownloadProgress(status: Int) {
        // The flag is true for every status except STATUS_SAVING.
        viewState.showDownloadStatus(status, status != DownloadStatus.STATUS_SAVING)
    }

    private fun subscribeToLocationChanges() {
        // A location whose provider string equals "null" is passed on as null, so the view shows
        // no user position for it.
        val disposable = _userLocationTracker.getUserLocationChangeEvents()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { location ->
                            viewState.updateUserLocation(if (location.provider == "null") null else location)

                        }

                ) { e -> Logger.info(javaClass, "LocationChanges error: " + e.localizedMessage) }

        compositeDisposable.add(disposable)
    }

    private fun subscribeToLocationSettingsChanges() {
        val disposable = _userLocationTracker.getDeviceLocationSettingsChangeEvents()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { settings ->
                            updateSettingsLayout(settings)

                        }

                ) { e -> Logger.info(javaClass, "LocationSettingsChanges error: " + e.localizedMessage) }

        compositeDisposable.add(disposable)
    }

    @Synchronized
    private fun updateSettingsLayout(locationSettings: DeviceLocationSettings) {
        Logger.info(javaClass, "isGps=" + locationSettings.isGpsEnabled + ", isWireless="
                + locationSettings.isNetworkLocationEnabled)
        // Disabled only when GPS and network location are both off; either one alone counts as
        // enabled.
        if (!locationSettings.isGpsEnabled && !locationSettings.isNetworkLocationEnabled) {
            viewState.showLocationSettingDisabled()

        } else {
            viewState.showLocationSettingEnabled()
        }
    }

    /**
     * Reads only what the database holds, with no network request, so markers reflect the last
     * stored download.
     */
    private fun loadLocations() {
        val disposable: Disposable = locationsInteractor.getLocations()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ list ->
                    Logger.info(javaClass, "locations loaded " + list!!.size)
                    viewState.showMarkers(list)
                }
                ) { e -> Logger.info(javaClass, "error loading $e") }

        compositeDisposable.add(disposable)
    }
}
