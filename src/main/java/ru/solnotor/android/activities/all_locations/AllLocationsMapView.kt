/*
 * Declares the commands a presenter sends to the all-locations map screen. The commands cover map
 * markers, location info, downloading all locations, search, and the user's position and location
 * setting. The interface-level AddToEndSingleStrategy makes the Moxy view state keep only the
 * latest call of each command, so it can be replayed to a view that attaches later. Methods marked
 * SkipStrategy are one-shot actions that are never kept.
 */
package ru.solnotor.android.activities.all_locations

import android.location.Location
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.solnotor.android.models.modern_location.ModernLocation

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface AllLocationsMapView: MvpView {

    fun showMarkers(markers: List<out ModernLocation>)

    fun openLocationInfo(locations: List<ModernLocation>)

    @StateStrategyType(SkipStrategy::class)
    fun openLocationActionsScreen(location: ModernLocation)

    fun hideLocationInfo()

    fun subscribeToDownloadStatusReceiver()

    fun unsubscribeFromDownloadStatusReceiver()

    @StateStrategyType(SkipStrategy::class)
    fun showDownloadConfirmation()

    @StateStrategyType(SkipStrategy::class)
    fun startDownload()

    fun showDownloadStatus(status: Int, withCancel: Boolean = true)

    fun hideDownloadProgress()

    fun showDownloadError()

    fun showDownloadSuccess()

    @StateStrategyType(SkipStrategy::class)
    fun openSearchScreen()

    fun showWaitForDownloadMessage()

    fun showLocation(location: ModernLocation)

    fun updateUserLocation(location: Location?)

    fun showLocationSettingDisabled()

    fun showLocationSettingEnabled()

}
