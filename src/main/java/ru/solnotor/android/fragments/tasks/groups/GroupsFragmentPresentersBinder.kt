/*
 * Registers with Moxy the single presenter field of GroupsFragment. bind stores the presenter Moxy
 * supplies into the fragment's field, and providePresenter creates one through the fragment's
 * provideTasks.
 */
package ru.solnotor.android.fragments.tasks.groups

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `GroupsFragment$$PresentersBinder` : moxy.PresenterBinder<GroupsFragment>() {

    inner class PresenterBinder : PresenterField<GroupsFragment>(
        "presenter",
        null,
        GroupsPresenter::class.java
    ) {

        override fun bind(target: GroupsFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing back the instance created by providePresenter.
            target.presenter = presenter as GroupsPresenter
        }

        override fun providePresenter(target: GroupsFragment): MvpPresenter<*> {
            return target.provideTasks()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in GroupsFragment>> {
        val presenters = ArrayList<PresenterField<in GroupsFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

}
