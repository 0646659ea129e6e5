/*
 * Supplies a new `SubItemFilterView$$State` whenever the presenter's view state is requested.
 */
package ru.solnotor.android.fragments.feed_filter.sub_item_filter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SubItemFilterPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SubItemFilterView$$State`()
    }

}
