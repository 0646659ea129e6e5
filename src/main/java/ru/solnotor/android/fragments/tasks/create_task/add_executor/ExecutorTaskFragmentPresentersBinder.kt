/*
 * Connects ExecutorTaskFragment's presenter field to Moxy. getPresenterFields returns the single
 * PresenterField, which names the field "presenter" and its type. Moxy asks this field for a new
 * presenter through providePresenter, then passes the instance to bind, which stores it on the
 * fragment.
 */
package ru.solnotor.android.fragments.tasks.create_task.add_executor

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ExecutorTaskFragment$$PresentersBinder` : moxy.PresenterBinder<ExecutorTaskFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ExecutorTaskFragment>> {
        // Capacity 1 matches the single presenter field the fragment declares.
        val presenters = ArrayList<PresenterField<in ExecutorTaskFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    /**
     * The null tag argument means no custom tag is supplied for this presenter.
     */
    inner class PresenterBinder : PresenterField<ExecutorTaskFragment>("presenter", null as String?, ExecutorTaskPresenter::class.java) {
        override fun bind(target: ExecutorTaskFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast relies on Moxy passing the presenter created for this field.
            target.presenter = presenter as ExecutorTaskPresenter
        }

        override fun providePresenter(delegateTag: ExecutorTaskFragment) = delegateTag.provideExecutorTaskPresenter()
    }
}
