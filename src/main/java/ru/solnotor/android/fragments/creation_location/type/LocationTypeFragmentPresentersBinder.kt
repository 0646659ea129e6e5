/*
 * Tells Moxy how to create and inject this fragment's presenter. providePresenter delegates to the
 * fragment's provideLocationTypes, and bind stores the result in the presenterLocation field.
 */
package ru.solnotor.android.fragments.creation_location.type

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `LocationTypeFragment$$PresentersBinder`: PresenterBinder<LocationTypeFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LocationTypeFragment>> {
        val presentersList = ArrayList<PresenterField<in LocationTypeFragment>>(1)

        // Only one entry is needed, since the fragment declares a single @InjectPresenter field.
        presentersList.add(PresenterLocationBinder())

        return presentersList
    }

    inner class PresenterLocationBinder : PresenterField<LocationTypeFragment>("presenterLocation", null, LocationTypePresenter::class.java) {

        override fun bind(target: LocationTypeFragment?, presenter: MvpPresenter<*>?) {

            target!!.presenterLocation = presenter as LocationTypePresenter
        }

        override fun providePresenter(delegateTarget: LocationTypeFragment?): MvpPresenter<*> {
            return delegateTarget!!.provideLocationTypes()
        }
    }
}
