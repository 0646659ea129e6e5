/*
 * Lets Moxy find and fill the fragment's presenter field. It lists one PresenterField for the
 * field named "presenter" with no tag, builds the presenter through the fragment's
 * provideCreateGroupsPresenter, and assigns it back in bind.
 */
package ru.solnotor.android.fragments.tasks.create_group

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy resolves this class by its name
class `CreateGroupFragment$$PresentersBinder` : moxy.PresenterBinder<CreateGroupFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<in CreateGroupFragment>> {
		val presenters = ArrayList<PresenterField<in CreateGroupFragment>>(1)
		presenters.add(PresenterBinder())
		return presenters
	}

	inner class PresenterBinder : PresenterField<CreateGroupFragment>(
		"presenter", null, CreateGroupPresenter::class.java
	) {
		override fun bind(target: CreateGroupFragment, presenter: MvpPresenter<*>) {
			// The cast holds because providePresenter returns a CreateGroupPresenter.
			target.presenter = presenter as CreateGroupPresenter
		}

		override fun providePresenter(delegateTag: CreateGroupFragment): MvpPresenter<*> {
			return delegateTag.provideCreateGroupsPresenter()
		}
	}
}
