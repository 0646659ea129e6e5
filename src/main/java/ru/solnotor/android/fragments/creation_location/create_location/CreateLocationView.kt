/*
 * Lists the UI actions that CreateLocationPresenter can request. The interface-wide
 * AddToEndSingleStrategy makes the view state keep only the latest call of each method and replay
 * it when a view attaches.
 */
package ru.solnotor.android.fragments.creation_location.create_location

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateLocationView : MvpView {
	fun openEditTypeFragment()
	fun openEditMapFragment()
	
	fun showErrorMessage()
	fun hideErrorMessage()
	
	fun createButtonEnabled(enable: Boolean)
	
	fun showLoadingView()
	fun hideLoadingView()
	
	fun closeActivityWithResult(locationId: Int)
}
