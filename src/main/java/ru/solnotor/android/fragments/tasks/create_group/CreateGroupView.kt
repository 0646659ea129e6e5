/*
 * Commands the presenter sends to the screen. AddToEndSingleStrategy makes Moxy keep only the
 * newest command of each kind for replay to a reattached view.
 */
package ru.solnotor.android.fragments.tasks.create_group

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.solnotor.android.models.modern_location.ModernLocation

@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateGroupView : MvpView {
	fun showLoading()
	fun hideLoading()
	fun setModernLocations(locations: MutableList<ModernLocation>)
	fun updateModernLocations(locations: MutableList<ModernLocation>)
}
