/*
 * Moxy view state that stands in for LocationMapView. Each method wraps its call in a ViewCommand,
 * records it in viewCommands, then forwards it to every attached view. When no view is attached,
 * the command is only recorded, and it is replayed through its apply method once a view attaches.
 * Every command uses AddToEndSingleStrategy, which keeps only the latest command of each type. For
 * example, toolBarVisibility(true) followed by toolBarVisibility(false) leaves just the false
 * command to replay.
 */
package ru.solnotor.android.fragments.creation_location.map

import com.google.android.gms.maps.model.LatLng
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.solnotor.android.helpers.creation_location.PlaceAutocomplete

class `LocationMapView$$State`: MvpViewState<LocationMapView>(), LocationMapView{
    override fun setGooglePlaces(list: ArrayList<PlaceAutocomplete>) {
        val command = SetGooglePlacesCommand(list)
        // The strategy updates the queue before any view is touched, so the command is stored even
        // when the early return below skips delivery.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        // More than one view can be attached, and each one receives the same call.
        for(view in views){
            view.setGooglePlaces(list)
        }
        // After delivery the strategy decides what stays queued, and that queue is what a later
        // attach replays.
        viewCommands.afterApply(command)
    }

    override fun expandBottomSheet() {
        val command = ExpandBottomSheetCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for(view in views){
            view.expandBottomSheet()
        }
        viewCommands.afterApply(command)
    }

    override fun collapseBottomSheet() {
        val command = CollapseBottomSheetCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for(view in views){
            view.collapseBottomSheet()
        }
        viewCommands.afterApply(command)
    }

    override fun toolBarVisibility(visible: Boolean) {
        val command = ToolBarVisibilityCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for(view in views){
            view.toolBarVisibility(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun confirmButtonEnabled(enable: Boolean) {
        val command = ConfirmButtonEnabledCommand(enable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for(view in views){
            view.confirmButtonEnabled(enable)
        }
        viewCommands.afterApply(command)
    }

    override fun setPointToMap(latLng: LatLng) {
        val command = SetPointToMapCommand(latLng)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for(view in views){
            view.setPointToMap(latLng)
        }
        viewCommands.afterApply(command)
    }

    override fun statusBarVisibility(visible: Boolean) {
        val command = StatusBarVisibilityCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for(view in views){
            view.statusBarVisibility(visible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate command types, so both can stay queued and their order sets the
     * result. After show then hide, replay ends hidden. Calling show again removes the old show
     * and appends a new one, so replay ends shown.
     */
    override fun showEmptyView() {
        val command = ShowEmptyViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for(view in views){
            view.showEmptyView()
        }
        viewCommands.afterApply(command)
    }

    override fun hideEmptyView() {
        val command = HideEmptyViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for(view in views){
            view.hideEmptyView()
        }
        viewCommands.afterApply(command)
    }

    override fun clearAddressButtonVisibility(visible: Boolean) {
        val command = ClearAddressButtonVisibilityCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for(view in views){
            view.clearAddressButtonVisibility(visible)
        }
        viewCommands.afterApply(command)
    }


    /**
     * The command classes hold their arguments so that apply can repeat the exact call on a view
     * that attaches later.
     */
    inner class ClearAddressButtonVisibilityCommand(val visible: Boolean):ViewCommand<LocationMapView>("clearAddressButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationMapView) {
            view.clearAddressButtonVisibility(visible)
        }
    }

    inner class HideEmptyViewCommand:ViewCommand<LocationMapView>("hideEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationMapView) {
            view.hideEmptyView()
        }
    }

    inner class ShowEmptyViewCommand:ViewCommand<LocationMapView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationMapView) {
            view.showEmptyView()
        }
    }

    inner class StatusBarVisibilityCommand(val visible: Boolean):ViewCommand<LocationMapView>("statusBarVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationMapView) {
            view.statusBarVisibility(visible)
        }
    }

    inner class SetPointToMapCommand(val latLng: LatLng): ViewCommand<LocationMapView>("setPointToMap", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationMapView) {
            view.setPointToMap(latLng)
        }
    }

    inner class ConfirmButtonEnabledCommand(val enable: Boolean): ViewCommand<LocationMapView>("confirmButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationMapView) {
            view.confirmButtonEnabled(enable)
        }
    }

    inner class ToolBarVisibilityCommand(val visible: Boolean): ViewCommand<LocationMapView>("toolBarVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationMapView) {
            view.toolBarVisibility(visible)
        }
    }

    inner class CollapseBottomSheetCommand: ViewCommand<LocationMapView>("collapseBottomSheet", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationMapView) {
            view.collapseBottomSheet()
        }
    }

    inner class ExpandBottomSheetCommand: ViewCommand<LocationMapView>("expandBottomSheet", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationMapView) {
            view.expandBottomSheet()
        }
    }

    /**
     * The list is stored as passed, so replay hands the same instance to the view.
     */
    inner class SetGooglePlacesCommand(val list: ArrayList<PlaceAutocomplete>): ViewCommand<LocationMapView>("setGooglePlaces", AddToEndSingleStrategy::class.java){
        override fun apply(view: LocationMapView) {
            view.setGooglePlaces(list)
        }

    }



}
