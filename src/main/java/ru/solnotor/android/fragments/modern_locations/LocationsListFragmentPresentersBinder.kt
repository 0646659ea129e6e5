/*
 * Connects the fragment's presenter field to Moxy through one PresenterField named "presenter".
 * New presenters come from the fragment's provideLocationsPresenter and are assigned back to the
 * field.
 */
package ru.solnotor.android.fragments.modern_locations

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `LocationsListFragment$$PresentersBinder` : moxy.PresenterBinder<LocationsListFragment>() {

    /**
     * Returns new list of [moxy.presenter.PresenterField]
     */
    override fun getPresenterFields(): MutableList<PresenterField<in LocationsListFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<LocationsListFragment>(
        "presenter",
        null,
        LocationsListPresenter::class.java
    ) {

        override fun bind(fragment: LocationsListFragment, presenter: MvpPresenter<*>) {
            // The cast assumes Moxy passes the instance that providePresenter created.
            fragment.presenter = presenter as LocationsListPresenter
        }

        /**
         * Create instance of presenter
         */
        override fun providePresenter(fragment: LocationsListFragment): MvpPresenter<*> {
            return fragment.provideLocationsPresenter()
        }
    }
}
