/*
 * Tells Moxy how to fill the fragment's presenter property. The single field entry, tagged
 * "presenter", asks the fragment's provideCreatePoint for a new presenter when Moxy has none
 * stored. bind then casts whichever instance Moxy holds to CreateLocationPresenter and assigns it
 * to the fragment.
 */
package ru.solnotor.android.fragments.creation_location.create_location

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CreateLocationFragment$$PresentersBinder` : moxy.PresenterBinder<CreateLocationFragment>() {
	
	inner class PresenterBinder : PresenterField<CreateLocationFragment>(
			"presenter",
			null,
			CreateLocationPresenter::class.java
	) {
		override fun bind(
				target: CreateLocationFragment,
				presenter: MvpPresenter<*>
		) {
			target.presenter = presenter as CreateLocationPresenter
		}
		
		override fun providePresenter(delegateTarget: CreateLocationFragment): MvpPresenter<*> {
			return delegateTarget.provideCreatePoint()
		}
	}
	
	override fun getPresenterFields(): MutableList<PresenterField<in CreateLocationFragment>> {
		val presenterFields: MutableList<PresenterField<in CreateLocationFragment>> = ArrayList(1)
		presenterFields.add(PresenterBinder())
		return presenterFields
	}
	
}
