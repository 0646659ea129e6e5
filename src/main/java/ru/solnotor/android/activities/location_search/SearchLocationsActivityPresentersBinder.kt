/*
 * Tells Moxy that SearchLocationsActivity has one presenter field, how to assign a presenter into
 * it, and how to create a new one through the activity's providePresenter.
 */
package ru.solnotor.android.activities.location_search

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SearchLocationsActivity$$PresentersBinder` : moxy.PresenterBinder<SearchLocationsActivity>() {
    override fun getPresenterFields(): List<PresenterField<in SearchLocationsActivity>> {
        val list = ArrayList<PresenterField<in SearchLocationsActivity>>(1)
        list.add(PresenterBinder())
        return list
    }

    inner class PresenterBinder : PresenterField<SearchLocationsActivity>(
        "presenter",
        null,
        SearchLocationsPresenter::class.java
    ) {
        override fun bind(activity: SearchLocationsActivity, presenter: MvpPresenter<*>) {
            activity.presenter = presenter as SearchLocationsPresenter
        }

        /**
         * Moxy calls this only when it has no retained presenter for the activity.
         */
        override fun providePresenter(activity: SearchLocationsActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }
    }
}
