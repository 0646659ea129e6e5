/*
 * Declares what a presenter can do to the location type screen: hand it the type list, and switch
 * loading and error indicators on and off. Each call is queued with AddToEndSingleStrategy.
 */
package ru.solnotor.android.fragments.creation_location.type

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.solnotor.android.models.creation_point.LocationTypesRaw

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface LocationTypeView : MvpView {
    fun setLocationTypes(locationTypes: List<LocationTypesRaw>)
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun hideError()
}
