/*
 * Moxy presenter for the create-task screen. It logs when a view attaches and, on detach, clears
 * its CompositeDisposable so any subscriptions held there are disposed.
 */
package ru.solnotor.android.fragments.tasks.create_task

import io.reactivex.disposables.CompositeDisposable
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class CreateTaskPresenter(
    private val createTaskInteractor: ICreateTaskInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val featureManager: FeatureManager
) :
    MvpPresenter<CreateTaskView>() {

    private val compositeDisposable = CompositeDisposable()

    override fun attachView(view: CreateTaskView) {
        super.attachView(view)
        Logger.info(javaClass, "attach presenter")
    }

    override fun detachView(view: CreateTaskView?) {
        super.detachView(view)
        // clear, unlike dispose, leaves the container usable, so subscriptions can be added again
        // after the view reattaches.
        compositeDisposable.clear()
    }
}
