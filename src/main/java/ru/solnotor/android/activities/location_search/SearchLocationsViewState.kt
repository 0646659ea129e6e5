/*
 * Implements the search view by recording each call as a command and forwarding it to every
 * attached view. Each method builds a command and hands it to the shared command queue. It returns
 * early when no view is attached, so a queued command can be replayed later, and otherwise calls
 * the views before letting the queue finish the command. The inner command classes carry the
 * call's arguments and a strategy: all but one replace an earlier command of the same name, while
 * the returned location uses a skip strategy and is never stored.
 */
package ru.solnotor.android.activities.location_search

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.solnotor.android.models.modern_location.ModernLocation

class `SearchLocationsView$$State` : MvpViewState<SearchLocationsView>(), SearchLocationsView {

    /**
     * The queue step comes before the view check so results reach a screen that attaches later;
     * afterApply runs only when at least one view received the call.
     */
    override fun showLocations(locations: List<ModernLocation>) {
            val command = ShowLocationsCommand(locations)
            viewCommands.beforeApply(command)
            if(hasNotView()) return
            for (view in views) {
                view.showLocations(locations)
            }
            viewCommands.afterApply(command)
    }

    /**
     * Under the skip strategy beforeApply stores nothing, so with no view attached the location is
     * dropped rather than delivered later.
     */
    override fun returnSearchedLocation(location: ModernLocation) {
            val command = ReturnSearchedLocationCommand(location)
            viewCommands.beforeApply(command)
            if(hasNotView()) return
            for (view in views) {
                view.returnSearchedLocation(location)
            }
            viewCommands.afterApply(command)
    }

    override fun clearSearch() {
            val command = ClearSearchCommand()
            viewCommands.beforeApply(command)
            if(hasNotView()) return
            for (view in views) {
                view.clearSearch()
            }
            viewCommands.afterApply(command)
    }

    override fun showSearchProgress() {
            val command = ShowSearchProgressCommand()
            viewCommands.beforeApply(command)
            if(hasNotView()) return
            for (view in views) {
                view.showSearchProgress()
            }
            viewCommands.afterApply(command)
    }

    override fun hideSearchProgress() {
            val command = HideSearchProgressCommand()
            viewCommands.beforeApply(command)
            if(hasNotView()) return
            for (view in views) {
                view.hideSearchProgress()
            }
            viewCommands.afterApply(command)
    }

    override fun showSearchError() {
            val command = ShowSearchErrorCommand()
            viewCommands.beforeApply(command)
            if(hasNotView()) return
            for (view in views) {
                view.showSearchError()
            }
            viewCommands.afterApply(command)
    }

    /**
     * Argument-free commands are identified only by name, so a new call of the same method
     * replaces the queued one.
     */
    inner class ShowSearchErrorCommand : ViewCommand<SearchLocationsView>("showSearchError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchLocationsView) {
            view.showSearchError()
        }
    }

    inner class HideSearchProgressCommand : ViewCommand<SearchLocationsView>("hideSearchProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchLocationsView) {
            view.hideSearchProgress()
        }
    }

    inner class ShowSearchProgressCommand : ViewCommand<SearchLocationsView>("showSearchProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchLocationsView) {
            view.showSearchProgress()
        }
    }

    inner class ClearSearchCommand : ViewCommand<SearchLocationsView>("clearSearch", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchLocationsView) {
            view.clearSearch()
        }
    }

    /**
     * Holds the picked location only long enough to apply it; its name and skip strategy match the
     * interface annotation.
     */
    inner class ReturnSearchedLocationCommand(val location: ModernLocation) : ViewCommand<SearchLocationsView>("returnSearchedLocation", SkipStrategy::class.java) {
        override fun apply(view: SearchLocationsView) {
            view.returnSearchedLocation(location)
        }
    }

    /**
     * Stores the list passed in, which a later replay hands to the view.
     */
    inner class ShowLocationsCommand(val locations: List<ModernLocation>) : ViewCommand<SearchLocationsView>("showLocations", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchLocationsView) {
            view.showLocations(locations)
        }
    }
}
