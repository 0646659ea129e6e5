/*
 * Tells the Moxy presenter machinery how to fill AllLocationsMapActivity's presenter property. Its
 * single field entry asks the activity's own providePresenter method to build the presenter, and
 * once Moxy holds an instance it casts it and assigns it to the activity.
 */
package ru.solnotor.android.activities.all_locations

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AllLocationsMapActivity$$PresentersBinder` : moxy.PresenterBinder<AllLocationsMapActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AllLocationsMapActivity>> {
        // The list has one entry because the activity declares one injected presenter; Moxy walks
        // this list to create and attach presenters.
        return mutableListOf<PresenterField<in AllLocationsMapActivity>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<AllLocationsMapActivity>(
        "presenter",
        null,
        AllLocationsMapPresenter::class.java
    ) {
        override fun bind(main: AllLocationsMapActivity, presenter: MvpPresenter<*>) {
            main.presenter = presenter as AllLocationsMapPresenter
        }

        override fun providePresenter(activity: AllLocationsMapActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }

    }
}
