/*
 * Moxy binder that wires the fragment's single presenterLocation field: providePresenter lets the
 * fragment build the LocationMapPresenter through provideMapPresenter, and bind stores that
 * presenter back into the field.
 */
package ru.solnotor.android.fragments.creation_location.map

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `LocationMapFragment$$PresentersBinder` : PresenterBinder<LocationMapFragment>() {
    override fun getPresenterFields(): List<PresenterField<in LocationMapFragment>> {
        return listOf(PresenterLocationBinder())
    }

    inner class PresenterLocationBinder : PresenterField<LocationMapFragment>("presenterLocation", null, LocationMapPresenter::class.java) {
        override fun bind(target: LocationMapFragment, presenter: MvpPresenter<*>) {
            target.presenterLocation = presenter as LocationMapPresenter
        }

        override fun providePresenter(delegateTarget: LocationMapFragment): MvpPresenter<*> {
            return delegateTarget.provideMapPresenter()
        }
    }

}
