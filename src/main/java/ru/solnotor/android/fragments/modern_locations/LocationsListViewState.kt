/*
 * Turns each presenter call on the locations screen into a command object, sends the call to every
 * attached view, and keeps stored commands for replay when a view is recreated. Each method builds
 * its command and hands it to the Moxy queue through beforeApply, stops if no view is attached,
 * otherwise calls the same method on each view, then calls afterApply. Commands using
 * AddToEndSingleStrategy keep only the newest call per method name and are replayed on attach.
 * SkipStrategy commands are not stored. The inner command classes hold each call's arguments for
 * that replay.
 */
package ru.solnotor.android.fragments.modern_locations

import android.location.Location
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.solnotor.android.models.modern_location.ModernLocation

/**
 * Implements the view interface so a presenter can treat it as its view; live calls reach the
 * attached views, while viewCommands keeps what a view attached later will need.
 */
class `LocationsListView$$State` : MvpViewState<LocationsListView>(), LocationsListView {
    /**
     * Every method in this class follows the same steps. Example: calling this with list A and
     * then list B while no view is attached leaves only the B command in the queue, so the
     * returning view is filled once, with B.
     */
    override fun setModernLocations(locations: List<ModernLocation>) {
        val command = SetModernLocationsCommand(locations)
        // This comes before the hasNotView check on purpose; if it ran after the return, calls
        // made while the screen is detached would never reach the queue and would be lost on
        // reattach.
        viewCommands.beforeApply(command)

        // hasNotView is true when no view is attached; the call is then recorded in the queue but
        // not shown anywhere.
        if (hasNotView()) {
            return
        }

        // Each attached view gets the same list instance; no copy is made here.
        views.forEach {
            it.setModernLocations(locations)
        }

        // Reached only when views received the call, so for a detached call the strategy's
        // afterApply step does not run.
        viewCommands.afterApply(command)
    }

    /**
     * Uses its own tag, separate from setModernLocations, so one of each can be queued at the same
     * time. Example: set(A), update(B), set(C) leaves [update(B), set(C)], and a reattached view
     * ends on C.
     */
    override fun updateModernLocations(locations: List<ModernLocation>) {
        val command = UpdateModernLocationsCommand(locations)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.updateModernLocations(locations)
        }

        viewCommands.afterApply(command)
    }

    override fun setListType(listType: LocationsListType) {
        val command = SetListTypeCommand(listType)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setListType(listType)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stored like the setters, so a view attached later also gets stopRefresh when the queue is
     * replayed.
     */
    override fun stopRefresh() {
        val command = StopRefreshCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.stopRefresh()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Disabled and enabled have different tags and never remove each other; whichever was called
     * last replays last and decides what the view shows.
     */
    override fun showLocationDisabled() {
        val command = ShowLocationDisabledCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showLocationDisabled()
        }

        viewCommands.afterApply(command)
    }

    override fun showLocationEnabled() {
        val command = ShowLocationEnabledCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showLocationEnabled()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Show and hide are separate tags. Example: showLoading, hideLoading, showLoading leaves the
     * queue as [hideLoading, showLoading], so replay ends with the indicator shown, which matches
     * the last call.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideLoading()
        }

        viewCommands.afterApply(command)
    }

    override fun showUserLocationError() {
        val command = ShowUserLocationErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showUserLocationError()
        }

        viewCommands.afterApply(command)
    }

    override fun hideUserLocationError() {
        val command = HideUserLocationErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideUserLocationError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Follows the same pairing as loading: showConnectionError and hideConnectionError each keep
     * their latest entry, and replay order follows their latest calls.
     */
    override fun showConnectionError() {
        val command = ShowConnectionErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showConnectionError()
        }

        viewCommands.afterApply(command)
    }

    override fun hideConnectionError() {
        val command = HideConnectionErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideConnectionError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * One queue entry covers every argument value: showEmptyView(true) followed by
     * showEmptyView(false) keeps only the false call. hideEmptyView has its own tag, so both can
     * be queued.
     */
    override fun showEmptyView(withCreationButton: Boolean) {
        val command = ShowEmptyViewCommand(withCreationButton)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showEmptyView(withCreationButton)
        }

        viewCommands.afterApply(command)
    }

    override fun hideEmptyView() {
        val command = HideEmptyViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideEmptyView()
        }

        viewCommands.afterApply(command)
    }

    /**
     * With SkipStrategy the command is not queued. If no view is attached when the presenter calls
     * this, the action is dropped and is not repeated when the view returns.
     */
    override fun openLocationActionsScreen(modernLocation: ModernLocation) {
        val command = OpenLocationActionsScreenCommand(modernLocation)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openLocationActionsScreen(modernLocation)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Same skip behaviour: each view attached at the moment gets createPoint once, and none gets
     * it again after being recreated.
     */
    override fun createPoint() {
        val command = CreatePointCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.createPoint()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Skipped like createPoint, so a screen that is detached when a point is created never
     * receives this locationId.
     */
    override fun showCreatedPointOnList(locationId: Long) {
        val command = ShowCreatedPointOnListCommand(locationId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showCreatedPointOnList(locationId)
        }

        viewCommands.afterApply(command)
    }

    override fun showCreatedPointOnMap(locationId: Long) {
        val command = ShowCreatedPointOnMapCommand(locationId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showCreatedPointOnMap(locationId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The visibility flag shares one tag, so on replay only the latest true or false is applied.
     */
    override fun floatingCreateButtonVisibility(visible: Boolean) {
        val command = FloatingCreateButtonVisibilityCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.floatingCreateButtonVisibility(visible)
        }

        viewCommands.afterApply(command)
    }

    override fun showListViewType() {
        val command = ShowListViewTypeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showListViewType()
        }

        viewCommands.afterApply(command)
    }

    override fun showMapViewType() {
        val command = ShowMapViewTypeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showMapViewType()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the newest Location stays in the queue, so a reattached view gets one position, not
     * every update received while it was away.
     */
    override fun updateLocation(location: Location) {
        val command = UpdateLocationCommand(location)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.updateLocation(location)
        }

        viewCommands.afterApply(command)
    }

    /**
     * showTabs and hideTabs replay in the order of their latest calls, so the final tab visibility
     * matches the last call made.
     */
    override fun showTabs() {
        val command = ShowTabsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showTabs()
        }

        viewCommands.afterApply(command)
    }

    override fun hideTabs() {
        val command = HideTabsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideTabs()
        }

        viewCommands.afterApply(command)
    }

    /**
     * openSearchBar and closeSearchBar are separate tags. After open then close, both are queued
     * and replay in that order, ending closed.
     */
    override fun openSearchBar() {
        val command = OpenSearchBarCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openSearchBar()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps one entry for all argument combinations, so replay uses the most recent forceLoad and
     * createdPointId together.
     */
    override fun closeSearchBar(forceLoad: Boolean, createdPointId: Long) {
        val command = CloseSearchBarCommand(forceLoad, createdPointId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.closeSearchBar(forceLoad, createdPointId)
        }

        viewCommands.afterApply(command)
    }

    override fun showAllLocationBtn() {
        val command = ShowAllLocationBtnCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showAllLocationBtn()
        }

        viewCommands.afterApply(command)
    }

    override fun hideAllLocationBtn() {
        val command = HideAllLocationBtnCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideAllLocationBtn()
        }

        viewCommands.afterApply(command)
    }

    /**
     * clearLocations does not remove queued setModernLocations or updateModernLocations entries.
     * If the clear came after the last set, replay runs set and then clear, in the same order as
     * the live calls.
     */
    override fun clearLocations() {
        val command = ClearLocationsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.clearLocations()
        }

        viewCommands.afterApply(command)
    }

    /**
     * hideSearch and showSearch follow the same show and hide pairing; the later of the two wins
     * on replay.
     */
    override fun hideSearch() {
        val command = HideSearchCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.hideSearch()
        }

        viewCommands.afterApply(command)
    }

    override fun showSearch() {
        val command = ShowSearchCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showSearch()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Nearby and route subtitle setters have different tags, so both can be queued; the one called
     * last replays last.
     */
    override fun setNearbyLocationsEmptyViewSubtitle() {
        val command = SetNearbyLocationsEmptyViewSubtitleCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setNearbyLocationsEmptyViewSubtitle()
        }

        viewCommands.afterApply(command)
    }

    override fun setRouteLocationsEmptyViewSubtitle() {
        val command = SetRouteLocationsEmptyViewSubtitleCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setRouteLocationsEmptyViewSubtitle()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike the navigation actions, this and showDemoDenyError are stored, so a recreated view
     * receives the latest call of each again.
     */
    override fun showDemoInfo() {
        val command = ShowDemoInfoCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showDemoInfo()
        }

        viewCommands.afterApply(command)
    }

    override fun showAllLocations() {
        val command = ShowAllLocationsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showAllLocations()
        }

        viewCommands.afterApply(command)
    }

    override fun showDemoDenyError() {
        val command = ShowDemoDenyErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showDemoDenyError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each command class pairs a tag, here the interface method name, with a strategy.
     * AddToEndSingleStrategy matches entries by that tag when it drops an older one, so two
     * classes sharing a tag would replace each other.
     */
    inner class ShowDemoDenyErrorCommand(
    ) : ViewCommand<LocationsListView>("showDemoDenyError", AddToEndSingleStrategy::class.java) {
        /**
         * apply is what the queue calls on replay; the live path in the methods above calls the
         * views directly and does not go through it.
         */
        override fun apply(view: LocationsListView) {
            view.showDemoDenyError()
        }
    }

    inner class ShowAllLocationsCommand(
    ) : ViewCommand<LocationsListView>("showAllLocations", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showAllLocations()
        }
    }

    inner class ShowDemoInfoCommand(
    ) : ViewCommand<LocationsListView>("showDemoInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showDemoInfo()
        }
    }

    inner class SetRouteLocationsEmptyViewSubtitleCommand :
        ViewCommand<LocationsListView>("setRouteLocationsEmptyViewSubtitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.setRouteLocationsEmptyViewSubtitle()
        }
    }

    inner class SetNearbyLocationsEmptyViewSubtitleCommand :
        ViewCommand<LocationsListView>("setNearbyLocationsEmptyViewSubtitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.setNearbyLocationsEmptyViewSubtitle()
        }
    }

    inner class ShowSearchCommand(
    ) : ViewCommand<LocationsListView>("showSearch", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showSearch()
        }
    }

    inner class HideSearchCommand(
    ) : ViewCommand<LocationsListView>("hideSearch", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.hideSearch()
        }
    }

    inner class ClearLocationsCommand(
    ) : ViewCommand<LocationsListView>("clearLocations", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.clearLocations()
        }
    }

    inner class HideAllLocationBtnCommand(
    ) : ViewCommand<LocationsListView>("hideAllLocationBtn", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.hideAllLocationBtn()
        }
    }

    inner class ShowAllLocationBtnCommand(
    ) : ViewCommand<LocationsListView>("showAllLocationBtn", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showAllLocationBtn()
        }
    }

    /**
     * Stores both arguments, so replay repeats the exact call, including -1 when no createdPointId
     * was passed.
     */
    inner class CloseSearchBarCommand(
        val forceLoad: Boolean,
        val createdPointId: Long
    ) : ViewCommand<LocationsListView>("closeSearchBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.closeSearchBar(forceLoad, createdPointId)
        }
    }

    inner class OpenSearchBarCommand(
    ) : ViewCommand<LocationsListView>("openSearchBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.openSearchBar()
        }
    }

    inner class HideTabsCommand(
    ) : ViewCommand<LocationsListView>("hideTabs", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.hideTabs()
        }
    }

    inner class ShowTabsCommand(
    ) : ViewCommand<LocationsListView>("showTabs", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showTabs()
        }
    }

    /**
     * Holds the Location it was given; replay passes that same instance to the view.
     */
    inner class UpdateLocationCommand(
        val location: Location
    ) : ViewCommand<LocationsListView>("updateLocation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.updateLocation(location)
        }
    }

    inner class ShowMapViewTypeCommand(
    ) : ViewCommand<LocationsListView>("showMapViewType", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showMapViewType()
        }
    }

    inner class ShowListViewTypeCommand(
    ) : ViewCommand<LocationsListView>("showListViewType", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showListViewType()
        }
    }

    inner class FloatingCreateButtonVisibilityCommand(
        val visible: Boolean
    ) : ViewCommand<LocationsListView>("floatingCreateButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.floatingCreateButtonVisibility(visible)
        }
    }

    /**
     * The strategy passed to this constructor is the one the queue applies to the command, so it
     * has to agree with the SkipStrategy annotation on the interface method.
     */
    inner class ShowCreatedPointOnMapCommand(
        val locationId: Long
    ) : ViewCommand<LocationsListView>("showCreatedPointOnMap", SkipStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showCreatedPointOnMap(locationId)
        }
    }

    inner class ShowCreatedPointOnListCommand(
        val locationId: Long
    ) : ViewCommand<LocationsListView>("showCreatedPointOnList", SkipStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showCreatedPointOnList(locationId)
        }
    }

    inner class CreatePointCommand(
    ) : ViewCommand<LocationsListView>("createPoint", SkipStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.createPoint()
        }
    }

    /**
     * Because SkipStrategy never stores it, this apply is not reached through replay, and the
     * ModernLocation is used only for the live call.
     */
    inner class OpenLocationActionsScreenCommand(
        val modernLocation: ModernLocation
    ) : ViewCommand<LocationsListView>("openLocationActionsScreen", SkipStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.openLocationActionsScreen(modernLocation)
        }
    }

    inner class HideEmptyViewCommand(
    ) : ViewCommand<LocationsListView>("hideEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.hideEmptyView()
        }
    }

    /**
     * Keeps withCreationButton, so the replayed empty view shows or leaves out the creation button
     * as it did on the last call.
     */
    inner class ShowEmptyViewCommand(
        val withCreationButton: Boolean
    ) : ViewCommand<LocationsListView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showEmptyView(withCreationButton)
        }
    }

    inner class HideConnectionErrorCommand(
    ) : ViewCommand<LocationsListView>("hideConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.hideConnectionError()
        }
    }

    inner class ShowConnectionErrorCommand(
    ) : ViewCommand<LocationsListView>("showConnectionError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showConnectionError()
        }
    }

    inner class HideUserLocationErrorCommand(
    ) : ViewCommand<LocationsListView>("hideUserLocationError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.hideUserLocationError()
        }
    }

    inner class ShowUserLocationErrorCommand(
    ) : ViewCommand<LocationsListView>("showUserLocationError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showUserLocationError()
        }
    }

    inner class HideLoadingCommand(
    ) : ViewCommand<LocationsListView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.hideLoading()
        }
    }

    inner class ShowLoadingCommand(
    ) : ViewCommand<LocationsListView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showLoading()
        }
    }

    inner class ShowLocationEnabledCommand(
    ) : ViewCommand<LocationsListView>("showLocationEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showLocationEnabled()
        }
    }

    inner class ShowLocationDisabledCommand(
    ) : ViewCommand<LocationsListView>("showLocationDisabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.showLocationDisabled()
        }
    }

    inner class StopRefreshCommand(
    ) : ViewCommand<LocationsListView>("stopRefresh", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.stopRefresh()
        }
    }

    /**
     * Replays the last listType only, however many times it changed while no view was attached.
     */
    inner class SetListTypeCommand(
        val listType: LocationsListType
    ) : ViewCommand<LocationsListView>("setListType", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.setListType(listType)
        }
    }

    /**
     * Holds the list reference it was given; if that list is changed later, replay sees its
     * current contents.
     */
    inner class UpdateModernLocationsCommand(
        val locations: List<ModernLocation>
    ) : ViewCommand<LocationsListView>("updateModernLocations", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.updateModernLocations(locations)
        }
    }

    /**
     * This is the command a recreated view receives to rebuild its list, holding the locations
     * from the most recent setModernLocations call.
     */
    inner class SetModernLocationsCommand(
        val locations: List<ModernLocation>
    ) : ViewCommand<LocationsListView>("setModernLocations", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationsListView) {
            view.setModernLocations(locations)
        }
    }
}
