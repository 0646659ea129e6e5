/*
 * Stands between the presenter and any attached CreateLocationView. Each method wraps its call in
 * a ViewCommand, records it in viewCommands and forwards the call to every attached view. All
 * commands use AddToEndSingleStrategy keyed by method name, so the stored queue keeps only the
 * latest call of each method and replays it to a view that attaches later. When no view is
 * attached, the command is recorded but no view is called.
 */
package ru.solnotor.android.fragments.creation_location.create_location

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CreateLocationView$$State` : MvpViewState<CreateLocationView>(), CreateLocationView {
	
	/**
	 * Used when the recorded command is replayed to a newly attached view; the direct call in
	 * openEditTypeFragment serves views that are already attached.
	 */
	inner class OpenEditTypeFragmentCommand
		: ViewCommand<CreateLocationView>("openEditTypeFragment", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateLocationView) {
			view.openEditTypeFragment()
		}
	}
	
	override fun openEditTypeFragment() {
		val command: OpenEditTypeFragmentCommand = OpenEditTypeFragmentCommand()
		// Recording happens before the no-view check, so a call made while no view is attached is
		// still kept for replay.
		viewCommands.beforeApply(command)
		
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.openEditTypeFragment()
		}
		viewCommands.afterApply(command)
	}
	
	inner class OpenEditMapFragmentCommand
		: ViewCommand<CreateLocationView>("openEditMapFragment", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateLocationView) {
			view.openEditMapFragment()
		}
	}
	
	override fun openEditMapFragment() {
		val command: OpenEditMapFragmentCommand = OpenEditMapFragmentCommand()
		viewCommands.beforeApply(command)
		
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.openEditMapFragment()
		}
		viewCommands.afterApply(command)
	}
	
	inner class ShowErrorMessageCommand
		: ViewCommand<CreateLocationView>("showErrorMessage", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateLocationView) {
			view.showErrorMessage()
		}
	}
	
	override fun showErrorMessage() {
		val command: ShowErrorMessageCommand = ShowErrorMessageCommand()
		viewCommands.beforeApply(command)
		
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.showErrorMessage()
		}
		viewCommands.afterApply(command)
	}
	
	inner class HideErrorMessageCommand
		: ViewCommand<CreateLocationView>("hideErrorMessage", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateLocationView) {
			view.hideErrorMessage()
		}
	}
	
	override fun hideErrorMessage() {
		val command: HideErrorMessageCommand = HideErrorMessageCommand()
		viewCommands.beforeApply(command)
		
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.hideErrorMessage()
		}
		viewCommands.afterApply(command)
	}
	
	/**
	 * The argument is captured so that a replay restores the last enabled state. Under the single
	 * strategy, an earlier createButtonEnabled(false) is dropped once createButtonEnabled(true) is
	 * recorded.
	 */
	inner class CreateButtonEnabledCommand(val arg0: Boolean)
		: ViewCommand<CreateLocationView>("createButtonEnabled", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateLocationView) {
			view.createButtonEnabled(arg0)
		}
	}
	
	override fun createButtonEnabled(enable: Boolean) {
		val command: CreateButtonEnabledCommand = CreateButtonEnabledCommand(enable)
		viewCommands.beforeApply(command)
		
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.createButtonEnabled(enable)
		}
		viewCommands.afterApply(command)
	}
	
	inner class ShowLoadingViewCommand
		: ViewCommand<CreateLocationView>("showLoadingView", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateLocationView) {
			view.showLoadingView()
		}
	}
	
	override fun showLoadingView() {
		val command: ShowLoadingViewCommand = ShowLoadingViewCommand()
		viewCommands.beforeApply(command)
		
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.showLoadingView()
		}
		viewCommands.afterApply(command)
	}
	
	inner class HideLoadingViewCommand
		: ViewCommand<CreateLocationView>("hideLoadingView", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateLocationView) {
			view.hideLoadingView()
		}
	}
	
	override fun hideLoadingView() {
		val command: HideLoadingViewCommand = HideLoadingViewCommand()
		viewCommands.beforeApply(command)
		
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.hideLoadingView()
		}
		viewCommands.afterApply(command)
	}
	
	/**
	 * Stores the id so that a replayed command finishes the activity with the same locationId.
	 */
	inner class CloseActivityWithResultCommand(val arg0: Int)
		: ViewCommand<CreateLocationView>("closeActivityWithResult", AddToEndSingleStrategy::class.java) {
		override fun apply(view: CreateLocationView) {
			view.closeActivityWithResult(arg0)
		}
	}
	
	/**
	 * Under the single strategy this command stays recorded after it is applied, so a view
	 * attached later receives it again.
	 */
	override fun closeActivityWithResult(locationId: Int) {
		val command: CloseActivityWithResultCommand = CloseActivityWithResultCommand(locationId)
		viewCommands.beforeApply(command)
		
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.closeActivityWithResult(locationId)
		}
		viewCommands.afterApply(command)
	}
}
