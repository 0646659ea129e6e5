/*
 * Implements AllLocationsMapView as the Moxy view state that sits between the presenter and any
 * attached views. Each method wraps its arguments in a matching inner ViewCommand and lets the
 * command queue apply that command's strategy. It then forwards the call to every attached view
 * and reports the command as applied. Moxy replays the queue to a view that attaches later, so a
 * recreated screen regains the latest markers, download status and so on without the presenter
 * resending them. Adding a view method therefore needs both a delegating override here and its own
 * command class.
 */
package ru.solnotor.android.activities.all_locations

import android.location.Location
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.solnotor.android.models.modern_location.ModernLocation

/**
 * MvpViewState supplies the viewCommands queue, the set of attached views and hasNotView, which
 * every override below relies on.
 */
open class `AllLocationsMapView$$State` : MvpViewState<AllLocationsMapView>(), AllLocationsMapView {

    override fun showMarkers(markers: List<out ModernLocation>) {
        // The command captures the arguments so that the same call can be replayed later through
        // its apply method.
        val currentViewCommand = ShowMarkersCommand(markers)
        // beforeApply runs first, even with no view attached, because this is where the strategy
        // records the command. With AddToEndSingleStrategy an earlier ShowMarkersCommand is
        // removed and this one is appended, so a later view sees only the newest marker list.
        viewCommands.beforeApply(currentViewCommand)

        // With no view attached the call stops here and afterApply is not reached. The command is
        // already queued and is delivered when a view attaches.
        if (hasNotView()) return

        // Every attached view receives the same call with the same arguments.
        for (view in views) {
            view.showMarkers(markers)
        }

        // afterApply is the strategy's post-delivery hook. Under AddToEndSingleStrategy the
        // command stays queued for later replay.
        viewCommands.afterApply(currentViewCommand)
    }

    override fun openLocationInfo(locations: List<ModernLocation>) {
        val currentViewCommand = OpenLocationInfoCommand(locations)
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.openLocationInfo(locations)
        }

        viewCommands.afterApply(currentViewCommand)
    }

    /**
     * OpenLocationActionsScreenCommand uses SkipStrategy, so beforeApply leaves it out of the
     * queue. If no view is attached the request is dropped, and a view attaching later never
     * reopens the screen.
     */
    override fun openLocationActionsScreen(location: ModernLocation) {
        val currentViewCommand = OpenLocationActionsScreenCommand(location)
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.openLocationActionsScreen(location)
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun hideLocationInfo() {
        // HideLocationInfoCommand is a different class from OpenLocationInfoCommand, so hiding
        // does not remove a queued open. Both stay, and replay runs them in the order of their
        // latest calls: open then hide replays as open followed by hide.
        val currentViewCommand = HideLocationInfoCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.hideLocationInfo()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun subscribeToDownloadStatusReceiver() {
        // Subscribe and unsubscribe are separate queued commands. After subscribe followed by
        // unsubscribe, a reattached view gets both in that order and ends up unsubscribed, while a
        // view that stayed attached received each call once.
        val currentViewCommand = SubscribeToDownloadStatusReceiverCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.subscribeToDownloadStatusReceiver()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun unsubscribeFromDownloadStatusReceiver() {
        val currentViewCommand = UnsubscribeFromDownloadStatusReceiverCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.unsubscribeFromDownloadStatusReceiver()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showDownloadConfirmation() {
        val currentViewCommand = ShowDownloadConfirmationCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showDownloadConfirmation()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun startDownload() {
        // StartDownloadCommand uses SkipStrategy, so a start requested while no view is attached
        // is lost and is never replayed on reattach.
        val currentViewCommand = StartDownloadCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.startDownload()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    /**
     * There is no default for withCancel here because a Kotlin override cannot declare one. Calls
     * through either type use the interface's default of true.
     */
    override fun showDownloadStatus(status: Int, withCancel: Boolean) {
        // Both arguments are captured. After calls with status 1 and then status 2, only the
        // command holding 2 and its withCancel flag stays queued.
        val currentViewCommand = ShowDownloadStatusCommand(status, withCancel)
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showDownloadStatus(status, withCancel)
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun hideDownloadProgress() {
        val currentViewCommand = HideDownloadProgressCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.hideDownloadProgress()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showDownloadError() {
        val currentViewCommand = ShowDownloadErrorCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showDownloadError()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showDownloadSuccess() {
        val currentViewCommand = ShowDownloadSuccessCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showDownloadSuccess()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun openSearchScreen() {
        val currentViewCommand = OpenSearchScreenCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.openSearchScreen()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showWaitForDownloadMessage() {
        val currentViewCommand = ShowWaitForDownloadMessageCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showWaitForDownloadMessage()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showLocation(location: ModernLocation) {
        val currentViewCommand = ShowLocationCommand(location)
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showLocation(location)
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun updateUserLocation(location: Location?) {
        // A null location is stored and replayed just like a real one, so the latest call wins
        // even when it passes null.
        val currentViewCommand = UpdateUserLocationCommand(location)
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.updateUserLocation(location)
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showLocationSettingDisabled() {
        val currentViewCommand = ShowLocationSettingDisabledCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showLocationSettingDisabled()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    override fun showLocationSettingEnabled() {
        val currentViewCommand = ShowLocationSettingEnabledCommand()
        viewCommands.beforeApply(currentViewCommand)

        if (hasNotView()) return

        for (view in views) {
            view.showLocationSettingEnabled()
        }

        viewCommands.afterApply(currentViewCommand)
    }

    /**
     * Each inner command holds the arguments of one call and re-invokes the same view method in
     * apply. Moxy calls apply when replaying the queue to a newly attached view.
     */
    inner class ShowMarkersCommand(val markers: List<out ModernLocation>) : ViewCommand<AllLocationsMapView>(
        "showMarkers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.showMarkers(markers)
        }
    }

    inner class OpenLocationInfoCommand(val locations: List<ModernLocation>) : ViewCommand<AllLocationsMapView>(
        "openLocationInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.openLocationInfo(locations)
        }
    }

    inner class OpenLocationActionsScreenCommand(val location: ModernLocation) :
        ViewCommand<AllLocationsMapView>("openLocationActionsScreen", SkipStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.openLocationActionsScreen(location)
        }
    }

    inner class HideLocationInfoCommand : ViewCommand<AllLocationsMapView>(
        "hideLocationInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.hideLocationInfo()
        }
    }

    inner class SubscribeToDownloadStatusReceiverCommand :
        ViewCommand<AllLocationsMapView>("subscribeToDownloadStatusReceiver", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.subscribeToDownloadStatusReceiver()
        }
    }

    inner class UnsubscribeFromDownloadStatusReceiverCommand :
        ViewCommand<AllLocationsMapView>("unsubscribeFromDownloadStatusReceiver", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.unsubscribeFromDownloadStatusReceiver()
        }
    }

    inner class ShowDownloadConfirmationCommand :
        ViewCommand<AllLocationsMapView>("showDownloadConfirmation", SkipStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.showDownloadConfirmation()
        }
    }

    inner class StartDownloadCommand :
        ViewCommand<AllLocationsMapView>("startDownload", SkipStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.startDownload()
        }
    }

    inner class ShowDownloadStatusCommand(val status: Int, val withCancel: Boolean) :
        ViewCommand<AllLocationsMapView>("showDownloadStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.showDownloadStatus(status, withCancel)
        }
    }

    inner class HideDownloadProgressCommand :
        ViewCommand<AllLocationsMapView>("hideDownloadProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.hideDownloadProgress()
        }
    }

    inner class ShowDownloadErrorCommand :
        ViewCommand<AllLocationsMapView>("showDownloadError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.showDownloadError()
        }
    }

    inner class ShowDownloadSuccessCommand :
        ViewCommand<AllLocationsMapView>("showDownloadSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.showDownloadSuccess()
        }
    }

    /**
     * Like OpenLocationActionsScreenCommand, ShowDownloadConfirmationCommand and
     * StartDownloadCommand, this command uses SkipStrategy. It reaches only views attached when it
     * is called.
     */
    inner class OpenSearchScreenCommand :
        ViewCommand<AllLocationsMapView>("openSearchScreen", SkipStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.openSearchScreen()
        }
    }

    inner class ShowWaitForDownloadMessageCommand :
        ViewCommand<AllLocationsMapView>("showWaitForDownloadMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.showWaitForDownloadMessage()
        }
    }

    inner class ShowLocationCommand(val location: ModernLocation) :
        ViewCommand<AllLocationsMapView>("showLocation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.showLocation(location)
        }
    }

    inner class UpdateUserLocationCommand(val location: Location?) :
        ViewCommand<AllLocationsMapView>("updateUserLocation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.updateUserLocation(location)
        }
    }

    /**
     * Disabled and enabled are separate command kinds, so both can sit in the queue. Replay
     * follows the most recent call of each, leaving the view in the state of the one called last.
     */
    inner class ShowLocationSettingDisabledCommand :
        ViewCommand<AllLocationsMapView>("showLocationSettingDisabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.showLocationSettingDisabled()
        }
    }

    inner class ShowLocationSettingEnabledCommand :
        ViewCommand<AllLocationsMapView>("showLocationSettingEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllLocationsMapView) {
            view.showLocationSettingEnabled()
        }
    }

}
