/*
 * Records each view call as a command so that Moxy can replay it. Each method wraps its arguments
 * in a command and hands it to viewCommands.beforeApply, which queues it under the strategy. If
 * views are attached, the call is forwarded to each of them and afterApply is called.
 */
package ru.solnotor.android.fragments.tasks.create_group

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

import ru.solnotor.android.models.modern_location.ModernLocation

class `CreateGroupView$$State` : MvpViewState<CreateGroupView>(), CreateGroupView {
	override fun setModernLocations(locations: MutableList<ModernLocation>) {
		val command = SetModernLocationsCommand(locations)
		viewCommands.beforeApply(command)
		// With no view attached, the command stays queued from beforeApply and is applied when a
		// view attaches.
		if (hasNotView()) return
		views.forEach { it.setModernLocations(locations) }
		viewCommands.afterApply(command)
	}

	override fun updateModernLocations(locations: MutableList<ModernLocation>) {
		val command = UpdateModernLocationsCommand(locations)
		viewCommands.beforeApply(command)
		if (hasNotView()) return
		views.forEach { it.updateModernLocations(locations) }
		viewCommands.afterApply(command)
	}

	override fun showLoading() {
		val command = ShowLoadingCommand()
		viewCommands.beforeApply(command)
		if (hasNotView()) return
		views.forEach { it.showLoading() }
		viewCommands.afterApply(command)
	}

	override fun hideLoading() {
		val command = HideLoadingCommand()
		viewCommands.beforeApply(command)
		if (hasNotView()) return
		views.forEach { it.hideLoading() }
		viewCommands.afterApply(command)
	}

	/**
	 * The command holds the same list reference it was given, so any later change to that list is
	 * visible when the command is replayed.
	 */
	inner class SetModernLocationsCommand(val locations: MutableList<ModernLocation>) : ViewCommand<CreateGroupView>(
		"setModernLocations", AddToEndSingleStrategy::class.java
	) {
		override fun apply(view: CreateGroupView) {
			view.setModernLocations(locations)
		}
	}

	inner class UpdateModernLocationsCommand(val locations: MutableList<ModernLocation>) : ViewCommand<CreateGroupView>(
		"updateModernLocations", AddToEndSingleStrategy::class.java
	) {
		override fun apply(view: CreateGroupView) {
			view.updateModernLocations(locations)
		}
	}

	/**
	 * Commands without arguments still go through the strategy, so a newer command of the same
	 * kind replaces an older queued one.
	 */
	inner class ShowLoadingCommand : ViewCommand<CreateGroupView>("showLoading", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateGroupView) {
			view.showLoading()
		}
	}

	inner class HideLoadingCommand : ViewCommand<CreateGroupView>("hideLoading", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateGroupView) {
			view.hideLoading()
		}
	}
}
