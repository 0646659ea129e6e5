/*
 * Tells Moxy how to fill TaskFragment's presenter field: one PresenterField with a null tag, whose
 * instance comes from provideTaskPresenter.
 */
package ru.solnotor.android.fragments.tasks.task

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy looks this class up by name: "<view class name>$$PresentersBinder"
class `TaskFragment$$PresentersBinder` : moxy.PresenterBinder<TaskFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in TaskFragment>> {
        var res = ArrayList<PresenterField<in TaskFragment>>(1)
        res.add(PresenterBinder())
        return res
    }

    inner class PresenterBinder : PresenterField<TaskFragment>("presenter", null, TaskPresenter::class.java) {

        override fun bind(delegated: TaskFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the supplied presenter is not a TaskPresenter.
            delegated.presenter = presenter as TaskPresenter
        }

        override fun providePresenter(delegated: TaskFragment): MvpPresenter<*> {
            return delegated.provideTaskPresenter()
        }
    }
}
