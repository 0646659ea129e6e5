/*
 * Connects CreateTaskFragment to Moxy through a single presenter field, named "presenter" with a
 * null tag. Its bind step stores the presenter on the fragment, and its provide step builds a new
 * one through the fragment's provideCreateTaskPresenter.
 */
package ru.solnotor.android.fragments.tasks.create_task

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CreateTaskFragment$$PresentersBinder` : moxy.PresenterBinder<CreateTaskFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CreateTaskFragment>> {
        @Suppress("UNCHECKED_CAST")
        return mutableListOf(PresenterBinder() as PresenterField<in CreateTaskFragment>)
    }

    inner class PresenterBinder : moxy.presenter.PresenterField<CreateTaskFragment>("presenter",  null, CreateTaskPresenter::class.java) {

        override fun bind(target: CreateTaskFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CreateTaskPresenter
        }

        override fun providePresenter(delegateTag: CreateTaskFragment): MvpPresenter<*> {
            return delegateTag.provideCreateTaskPresenter()
        }
    }

}
