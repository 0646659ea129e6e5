/*
 * Records each call made on LocationTypeView as a Moxy command and passes it on to every attached
 * view. Each method builds a command and hands it to viewCommands.beforeApply so the command is
 * queued under its strategy. If no view is attached, the method stops there. Otherwise it calls
 * the same method on every view in views and then calls afterApply. The inner command classes hold
 * the call's arguments and repeat the call through apply when a view attaches later.
 */
package ru.solnotor.android.fragments.creation_location.type

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

import ru.solnotor.android.models.creation_point.LocationTypesRaw

open class `LocationTypeView$$State` : MvpViewState<LocationTypeView>(), LocationTypeView {

    override fun setLocationTypes(locationTypes: List<LocationTypesRaw>) {
        val command: ViewCommand<LocationTypeView> =
            SetLocationTypesCommand(locationTypes)
        // Queued before the early return, so a call made while no view is attached is still
        // replayed to the next view that attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setLocationTypes(locationTypes)
        }
        // afterApply lets the command's strategy adjust the queue once every current view has
        // received the call.
        viewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command: ViewCommand<LocationTypeView> = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showLoading()
        }
        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command: ViewCommand<LocationTypeView> = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.hideLoading()
        }
        viewCommands.afterApply(command)
    }

    override fun showError() {
        val command: ViewCommand<LocationTypeView> = ShowErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showError()
        }
        viewCommands.afterApply(command)
    }

    override fun hideError() {
        val command: ViewCommand<LocationTypeView> = HideErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.hideError()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand :
        moxy.viewstate.ViewCommand<LocationTypeView>(
            "showError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: LocationTypeView) {
            mvpView.showError()
        }
    }

    inner class HideErrorCommand :
        moxy.viewstate.ViewCommand<LocationTypeView>(
            "hideError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: LocationTypeView) {
            mvpView.hideError()
        }
    }

    /**
     * AddToEndSingleStrategy drops any queued command of the same class and appends the new one.
     * Show and hide are separate classes, so both can sit in the queue. For example, showLoading
     * then hideLoading replays as hidden, and a further showLoading leaves the queue as
     * hideLoading, showLoading, which replays as shown.
     */
    inner class ShowLoadingCommand :
        moxy.viewstate.ViewCommand<LocationTypeView>(
            "showLoading",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: LocationTypeView) {
            mvpView.showLoading()
        }
    }

    inner class HideLoadingCommand :
        moxy.viewstate.ViewCommand<LocationTypeView>(
            "hideLoading",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: LocationTypeView) {
            mvpView.hideLoading()
        }
    }

    /**
     * Keeps the list it was given, so a replay delivers that same list object rather than a
     * snapshot of it.
     */
    inner class SetLocationTypesCommand(val locationTypes: List<LocationTypesRaw>) :
        moxy.viewstate.ViewCommand<LocationTypeView>(
            "setLocationTypes",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: LocationTypeView) {
            mvpView.setLocationTypes(locationTypes)
        }
    }
}
