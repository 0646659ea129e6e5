/*
 * Records every call made on the sub-item filter screen's view as a command object, so a view that
 * attaches later, or reattaches after being recreated, can be brought to the same state. Each
 * override builds its command, lets the command queue apply its strategy, passes the call to every
 * attached view, and then reports the command as applied. The nested command classes hold the
 * call's arguments and repeat the call in apply when the queue restores a view. Every command uses
 * the add-to-end-single strategy: a new command replaces any queued command of the same class, so
 * the queue holds at most one of each.
 */
package ru.solnotor.android.fragments.feed_filter.sub_item_filter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.solnotor.android.models.feed_filter.FilterItem

class `SubItemFilterView$$State` : MvpViewState<SubItemFilterView>(), SubItemFilterView {

    override fun showFilterItems(filterItems: List<FilterItem>) {
        val command = ShowFilterItemsCommand(filterItems)
        // The strategy updates the queue before any view is touched, so the command is recorded
        // even when no view is attached. Calling showFilterItems twice leaves a single
        // ShowFilterItemsCommand in the queue, holding the second list.
        viewCommands.beforeApply(command)
        // With no attached view the call ends here, and the queued command is applied later, when
        // a view attaches.
        if (hasNotView()) return
        for (view in views) view.showFilterItems(filterItems)
        // Runs only after the live views have been updated, and is skipped by the early return
        // above.
        viewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLoading()
        viewCommands.afterApply(command)
    }

    override fun showEmptyView() {
        val command = ShowEmptyViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showEmptyView()
        viewCommands.afterApply(command)
    }

    override fun hideEmptyView() {
        val command = HideEmptyViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideEmptyView()
        viewCommands.afterApply(command)
    }

    override fun showNetworkError() {
        val command = ShowNetworkErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNetworkError()
        viewCommands.afterApply(command)
    }

    /**
     * Show and hide commands are separate classes, so both stay queued. After showNetworkError and
     * then hideNetworkError, a replay runs both in that order and the error ends up hidden.
     */
    override fun hideNetworkError() {
        val command = HideNetworkErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideNetworkError()
        viewCommands.afterApply(command)
    }

    override fun catchSearchRequest(query: String) {
        val command = CatchSearchRequestCommand(query)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.catchSearchRequest(query)
        viewCommands.afterApply(command)
    }

    override fun checkAndSetEnableClearButton() {
        val command = CheckAndSetEnableClearButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.checkAndSetEnableClearButton()
        viewCommands.afterApply(command)
    }

    /**
     * Stores the list reference it was given, so a replay passes the same list object the
     * presenter sent.
     */
    inner class ShowFilterItemsCommand internal constructor(
            @JvmField val filterItems: List<FilterItem>) :
            ViewCommand<SubItemFilterView>("showFilterItems", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubItemFilterView) {
            mvpView.showFilterItems(filterItems)
        }
    }

    inner class ShowLoadingCommand internal constructor() : ViewCommand<SubItemFilterView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubItemFilterView) {
            mvpView.showLoading()
        }
    }

    inner class HideLoadingCommand internal constructor() : ViewCommand<SubItemFilterView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubItemFilterView) {
            mvpView.hideLoading()
        }
    }

    inner class ShowEmptyViewCommand internal constructor() : ViewCommand<SubItemFilterView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubItemFilterView) {
            mvpView.showEmptyView()
        }
    }

    inner class HideEmptyViewCommand internal constructor() : ViewCommand<SubItemFilterView>("hideEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubItemFilterView) {
            mvpView.hideEmptyView()
        }
    }

    inner class ShowNetworkErrorCommand internal constructor() : ViewCommand<SubItemFilterView>("showNetworkError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubItemFilterView) {
            mvpView.showNetworkError()
        }
    }

    inner class HideNetworkErrorCommand internal constructor() : ViewCommand<SubItemFilterView>("hideNetworkError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubItemFilterView) {
            mvpView.hideNetworkError()
        }
    }

    /**
     * Keeps the query string so a restored view receives the last query sent; a newer query
     * replaces this command in the queue.
     */
    inner class CatchSearchRequestCommand internal constructor(
            @JvmField val query: String) :
            ViewCommand<SubItemFilterView>("catchSearchRequest", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubItemFilterView) {
            mvpView.catchSearchRequest(query)
        }
    }

    inner class CheckAndSetEnableClearButtonCommand internal constructor() : ViewCommand<SubItemFilterView>("checkAndSetEnableClearButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubItemFilterView) {
            mvpView.checkAndSetEnableClearButton()
        }
    }

}
