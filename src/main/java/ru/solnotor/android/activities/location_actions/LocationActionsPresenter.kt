/*
 * Drives the location actions screen for one target: it loads the task group and the visit
 * planograms, and follows device location settings and position to decide whether the visit button
 * is shown. Requests run on the io scheduler and their results arrive on the ui scheduler. Every
 * subscription goes into one CompositeDisposable, which detachView clears. The flags
 * thereIsNoTasks, errorLoading, allDisabled and hasErrorWithLoadingPlanogams keep the outcome of
 * the last load or settings change. The click handlers read these flags to decide whether to
 * retry, show an alert or open the next screen. In demo mode location tracking is skipped, and
 * distance is measured from the demo data location.
 */
package ru.solnotor.android.activities.location_actions

import android.location.Location

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import moxy.InjectViewState
import moxy.MvpPresenter

import ru.solnotor.android.App
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.location.DeviceLocationSettings
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.IDistanceHelper
import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker
import ru.solnotor.android.models.DemoData
import ru.solnotor.android.models.ITarget
import ru.solnotor.android.models.PlanogramFile
import ru.solnotor.android.models.VisitInfo
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.json.visit.PlanogramFilesJson
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class LocationActionsPresenter(
        private val locationActionsInteractor: ILocationActionsInteractor,
        private val schedulerProvider: SchedulerProvider,
        private val userLocationTracker: IUserLocationTracker,
        private val distanceHelper: IDistanceHelper,
        private val target: ITarget,
        private val featureManager: FeatureManager)
    : MvpPresenter<LocationActionsView>() {

    /**
     * Holds the subscriptions made in this presenter; detachView clears it so their callbacks stop
     * reaching the view state.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Starts true, so a tap on tasks before any load shows the alert dialog rather than opening
     * the task list.
     */
    private var thereIsNoTasks: Boolean = true
    private val NOT_CREATED = "not_created"
    private var errorLoading: Boolean = false
    /**
     * True when neither GPS nor network location is on. While it is true, distance results never
     * change the visit button. It starts true, so nothing reaches the button until settings are
     * applied or the demo branch clears it.
     */
    private var allDisabled: Boolean = true
    /**
     * Read once at construction, so demo mode cannot change while this presenter exists.
     */
    private val isDemoMode: Boolean = featureManager.isFeatureEnabled(Feature.DEMO_ACCESS)

    /**
     * Set by the callbacks in getVisitInfo; openPlanograms reads it to decide between retrying the
     * load and opening the files.
     */
    var hasErrorWithLoadingPlanogams: Boolean = false

    override fun attachView(view: LocationActionsView?) {
        super.attachView(view)
        if (!isDemoMode) {
            Logger.info(this.javaClass, "attach presenter")

            userLocationTracker.startTrackingLocation()

            // Applies the current settings straight away, so the button is correct before the
            // first change event. The !! throws if the tracker has no settings yet.
            updateSettingsLayout(userLocationTracker.getLastLocationSettings()!!)
            subscribeToLocationSettingsChanges()

            // Position updates are followed only when the DENY_FINISH_VISIT_OUT_OF_LOCATION
            // feature is on.
            if (featureManager.isFeatureEnabled(Feature.DENY_FINISH_VISIT_OUT_OF_LOCATION))
                subscribeToLocationChanges()
        } else {
            // Cleared so that the demo distance result is allowed to reach the visit button.
            allDisabled = false
            calculatedDistanceToUser(App.getDemoData().demoLocation)
        }
    }

    fun getTaskGroupInfo(locationId: Int) {
        if (isDemoMode) {
            // The second demo location returns without touching the view.
            if (locationId == DemoData.DEMO_LOCATION_SECOND_ID)
                return

            thereIsNoTasks = false
            // In demo mode a fixed group id and the interactor's demo unfinished count are shown,
            // with no network call.
            viewState.updateView(
                    13234,
                    locationActionsInteractor.getDemoUnfinishedTasksCount()
            )
            return
        }

        viewState.showLoadingTasks()

        // If the request fails, the error path falls back to cached task groups through
        // checkTaskGroupsCache before any error is reported.
        val disposable = locationActionsInteractor
                .getTaskGroupInfo(locationId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ apiResponse ->
                    apiResponse?.apply {
                        errorLoading = false

                        viewState.hideLoadingTasks()
                        viewState.hideErrorLoadingTasks()

                        // A not_created status means there are no tasks. The flag is set and
                        // updateView is skipped, so the view keeps its earlier values.
                        if (apiResponse.taskGroups.status == NOT_CREATED)
                            thereIsNoTasks = true
                        else {
                            thereIsNoTasks = false

                            // The !! requires id and unfinishedTaskCount to be present whenever
                            // the status is not not_created.
                            viewState.updateView(apiResponse.taskGroups.id!!, apiResponse.taskGroups.unfinishedTaskCount!!)

                            if (apiResponse.taskGroups.unfinishedTaskCount!! > 0)
                                App.getAnalytics().logUserHasUnfinishedTasks()
                        }
                    } ?: showError("taskGroupInfo is null")
                }, { throwable ->
                    checkTaskGroupsCache(
                            locationId,
                            throwable.localizedMessage
                    )
                })
        compositeDisposable.add(disposable)
    }

    fun getVisitInfo() {
        viewState.showLoadingPlanograms()
        // Chains visit info and then planogram files for its ids. An empty id list short-circuits
        // to an empty PlanogramFilesJson, so no file request is made.
        val disposable = locationActionsInteractor
                .getVisitInfo(target)
                .flatMap { visitInfoResult: VisitInfo ->
                    if (visitInfoResult.planogrammIds.size > 0)
                        locationActionsInteractor.getPlanogramFiles(visitInfoResult.planogrammIds)
                    else Single.just(PlanogramFilesJson())
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { filesResult ->

                            hasErrorWithLoadingPlanogams = false

                            viewState.hideLoadingPlanograms()
                            viewState.hideLoadingPlanogramsError()

                            // Files are added only when the response carries a list; a null list
                            // leaves the view's files as they were.
                            if (filesResult.planogram_files != null) {
                                viewState.addPlanogramFiles(filesResult.planogram_files)
                            }
                        },
                        { error ->
                            viewState.showLoadingPlanogramsError()
                            viewState.hideLoadingPlanograms()

                            // Records the failure so that the next openPlanograms call retries
                            // this load.
                            hasErrorWithLoadingPlanogams = true
                            Logger.info(this.javaClass, "Error getting visit info: " + error.localizedMessage)
                        }
                )
        compositeDisposable.add(disposable)
    }

    fun onClickTasks(name: String, address: String, groupId: Int, locationId: Int, hasUnfinishedTasks: Boolean) {
        if (isDemoMode && locationId == DemoData.DEMO_LOCATION_SECOND_ID)
            return

        // After a failed task load, a tap retries the fetch instead of navigating.
        if (errorLoading) {
            viewState.hideErrorLoadingTasks()
            getTaskGroupInfo(locationId)
        } else {
            if (thereIsNoTasks) {
                viewState.showAlertDialog()
            } else {
                // Analytics logs the event only when the caller reports unfinished tasks.
                if (hasUnfinishedTasks)
                    App.getAnalytics().logUserOpenTasks()

                viewState.openTaskListActivity(name, address, groupId, locationId)
            }
        }
    }

    /**
     * Used after the request fails. The first cached task group for the location is shown; only a
     * missing or empty cache sets errorLoading and shows the error.
     */
    private fun checkTaskGroupsCache(locationId: Int, errorMessage: String) {
        val taskGroups = locationActionsInteractor.getTaskGroupsCacheByLocationId(locationId)

        if (taskGroups != null && taskGroups.taskGroups.size > 0) {
            viewState.hideLoadingTasks()
            errorLoading = false
            thereIsNoTasks = false

            // Only the first group is shown, even when the cache holds several.
            viewState.updateView(taskGroups.taskGroups.first().id, taskGroups.taskGroups.first().unfinishedTasks)
        } else {
            errorLoading = true
            showError(errorMessage)
        }
    }

    fun checkOutOfRadius() {
        if (isDemoMode) {
            calculatedDistanceToUser(App.getDemoData().demoLocation)
        }
        else {
            // Distance is computed inside the callback given to getLastLocation.
            userLocationTracker.getLastLocation(false) { location ->
                calculatedDistanceToUser(location)
            }
        }
    }

    /**
     * Builds a Location from the target's coordinates, asks distanceHelper for the distance to the
     * user, and shows the visit button when that distance is within the nearby radius.
     */
    private fun calculatedDistanceToUser(userLocation: Location) {
        val locationOfVisit = Location("")
        locationOfVisit.latitude = target.location.latitude
        locationOfVisit.longitude = target.location.longitude

        val distance = distanceHelper.calculateDistanceFromCurrentLocation(userLocation,
        locationOfVisit)

        // Skipped while all providers are off, so it never overrides the hidden button set by
        // updateSettingsLayout.
        if (!allDisabled)
            viewState.visitButtonVisibility(distanceHelper.isDistanceWithinNearbyRadius(distance), true)
    }

    fun openWallModuleByLocation(name: String, address: String, locationId: Long) {
        // Tapping the second demo location opens nothing.
        if (isDemoMode && locationId == DemoData.DEMO_LOCATION_SECOND_ID.toLong())
            return
        viewState.openWallActivity(name, address, locationId)
    }

    fun openPlanograms(name: String, address: String, planogramFiles: List<PlanogramFile>?) {
        // After a failed planogram load, the tap becomes a retry and the passed list is ignored.
        if (hasErrorWithLoadingPlanogams) {
            getVisitInfo()
        } else {
            // Null and empty lists both show the empty message.
            if (planogramFiles.isNullOrEmpty())
                viewState.showEmptyPlanogramsMessage()
            else
                viewState.openPlanogramActivity(name, address, planogramFiles)
        }
    }

    /**
     * Synchronized on the presenter; called from attachView and from the settings subscription.
     */
    @Synchronized
    private fun updateSettingsLayout(locationSettings: DeviceLocationSettings) {
        Logger.info(this.javaClass, "isGps=${locationSettings.isGpsEnabled}, isWireless=${locationSettings.isNetworkLocationEnabled}")

        // Example: GPS off with network on gives false, so checkOutOfRadius runs. With both off,
        // the button is hidden through visitButtonVisibility(false, false).
        allDisabled = (!locationSettings.isGpsEnabled && !locationSettings.isNetworkLocationEnabled)

        if (allDisabled)
            viewState.visitButtonVisibility(false, false)
        else
            checkOutOfRadius()
    }

    private fun subscribeToLocationSettingsChanges() {
        // Re-applies the settings on each change event. Errors are only logged, and an error ends
        // the stream, so later changes are not seen.
        val disposable = userLocationTracker
                .getDeviceLocationSettingsChangeEvents()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ locationSettings: DeviceLocationSettings ->

                    updateSettingsLayout(locationSettings)
                },
                        { error ->
                            Logger.info(this.javaClass, "LocationSettingsChanges error: " + error.localizedMessage)
                        })
        compositeDisposable.add(disposable)
    }

    private fun subscribeToLocationChanges() {
        val disposable = userLocationTracker
                .getUserLocationChangeEvents().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ location: Location ->

                    if (location.provider != "null")
                        // Locations whose provider is the literal "null" are skipped and do not
                        // move the button.
                        calculatedDistanceToUser(location)
                }, { error ->
                    Logger.info(this.javaClass, "LocationChanges error: " + error.localizedMessage)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Stops tracking while the screen is hidden and restarts it when shown; the subscriptions stay
     * in place.
     */
    fun onHiddenChanged(hidden: Boolean) {
        if (hidden)
            userLocationTracker.stopTrackingLocation()
        else
            userLocationTracker.startTrackingLocation()
    }

    /**
     * Logs the error and switches the tasks area from loading to error. The errorLoading flag is
     * left to the callers.
     */
    private fun showError(error: String?) {
        Logger.info(this.javaClass, "Getting task groups info error: $error")

        viewState.hideLoadingTasks()
        viewState.showErrorLoadingTasks()
    }

    override fun detachView(view: LocationActionsView?) {
        super.detachView(view)
        Logger.info(this.javaClass, "detach presenter")

        // Calls clear rather than dispose, so the same container can take new subscriptions on the
        // next attachView.
        compositeDisposable.clear()
    }
}
