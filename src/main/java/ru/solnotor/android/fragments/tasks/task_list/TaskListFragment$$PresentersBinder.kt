/*
 * Connects the fragment to its one presenter for Moxy: getPresenterFields returns a list holding a
 * single field binder, and that binder both builds the presenter from the fragment and writes it
 * back into the fragment's presenter property.
 */
package ru.solnotor.android.fragments.tasks.task_list

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Moxy uses this to create the fragment's presenter via provideTaskListPresenter and assign it to
 * the presenter field.
 */
class `TaskListFragment$$PresentersBinder` : moxy.PresenterBinder<TaskListFragment>() {

    inner class PresenterBinder : PresenterField<TaskListFragment>(
        "presenter",
        null,
        TaskListPresenter::class.java
    ) {

        override fun bind(target: TaskListFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter handed in is not a
            // TaskListPresenter, the type this field is declared for.
            target.presenter = presenter as TaskListPresenter
        }

        override fun providePresenter(target: TaskListFragment): MvpPresenter<*> {
            return target.provideTaskListPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in TaskListFragment>> {
        // Sized 1 for the single presenter field.
        val presenters = ArrayList<PresenterField<in TaskListFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
