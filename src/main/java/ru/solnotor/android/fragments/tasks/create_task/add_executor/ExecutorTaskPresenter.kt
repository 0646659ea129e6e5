/*
 * Drives the executor step of task creation. It loads executors for a location, watches
 * connectivity, and sends a plain task, a question task or a task update through the interactor.
 * Each request subscribes on the io scheduler, delivers on the ui scheduler and reports back only
 * through viewState calls. Two containers set how long subscriptions live: executor loading and
 * connectivity watching are dropped on every detach, while create and update requests last until
 * the presenter is destroyed. Feature flags are read once, at construction.
 */
package ru.solnotor.android.fragments.tasks.create_task.add_executor

import android.content.Context

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.disposables.CompositeDisposable

import moxy.InjectViewState
import moxy.MvpPresenter

import org.joda.time.DateTime

import ru.solnotor.android.fragments.tasks.create_task.ICreateTaskInteractor
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class ExecutorTaskPresenter(
        private val createTaskInteractor: ICreateTaskInteractor,
        private val schedulerProvider: SchedulerProvider,
        private val featureManager: FeatureManager
) : MvpPresenter<ExecutorTaskView>() {

    private val compositeDisposable = CompositeDisposable()
    private val createTaskDisposable = CompositeDisposable()
    /**
     * True only when the personal create ability is on and the general one is off, so personal on
     * with general on gives false. It hides the all-team item in the executor list and makes an
     * executor mandatory in tryToCreateTask.
     */
    private val isPersonalFeatureOnly = featureManager.isFeatureEnabled(Feature.PERSONAL_CREATE_TASK_ABILITY)
            && !featureManager.isFeatureEnabled(Feature.CREATE_TASK_ABILITY)
    private val isDemoMode = featureManager.isFeatureEnabled(Feature.DEMO_ACCESS)

    override fun attachView(view: ExecutorTaskView?) {
        super.attachView(view)
        Logger.info(javaClass, "attach presenter")
    }

    /**
     * hideLoading runs on both success and error, so the spinner started here is closed whichever
     * way the fetch ends.
     */
    fun getExecutors(locationId: Long) {
        viewState.showLoading()
        val disposable = createTaskInteractor.fetchExecutors(locationId)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                        {
                            viewState.hideLoading()
                            viewState.showExecutors(it.executors, !isPersonalFeatureOnly)
                        },
                        {
                            viewState.hideLoading()
                            viewState.showErrorMessage()
                            Logger.info(javaClass, "Error with getting executors: ${it.localizedMessage}")
                        }
                )
        // Tracked with the view-scoped subscriptions, so a fetch still running at detach is
        // dropped and its result never reaches the view.
        compositeDisposable.add(disposable)
    }

    /**
     * Sends a plain task with the create button disabled while the request runs. Only failure
     * enables it again here, because success closes the screen with the new task's group and task
     * ids.
     */
    fun sendCreatedTask(
            locationId: Long,
            checkinId: Int?,
            description: String,
            executorId: Int?,
            dateTime: DateTime? = null,
            photos: ArrayList<String>,
            files: List<String>,
    ) {
        viewState.showLoading()
        viewState.enableCreateButton(false)

        // The Long location id is narrowed to Int, and a value above Int.MAX_VALUE wraps, so
        // 2147483648 becomes -2147483648.
        val disposable = createTaskInteractor.sendCreatedTask(
            locationId.toInt(),
            checkinId,
            description,
            executorId,
            dateTime,
            photos,
            files,
        )
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                        {
                            viewState.hideLoading()
                            viewState.closeActivityWithResult(it.groupId, it.taskId)
                        },
                        {
                            viewState.hideLoading()
                            viewState.enableCreateButton(true)
                            Logger.info(javaClass, "Error with sending created task: ${it.localizedMessage}")
                        }
                )
        // Kept in the destroy-scoped container, so a detach during the request does not cancel it.
        createTaskDisposable.add(disposable)
    }

    /**
     * Must be called again after each attach, because detachView clears this subscription. Each
     * connectivity emission toggles the offline message and sets the create button to match, so
     * going offline disables sending and coming back enables it. Stream errors are ignored.
     */
    fun checkInternetConnection(context: Context) {
        val disposable = ReactiveNetwork.observeNetworkConnectivity(context)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                        { connectivity ->
                            if (connectivity.available()) viewState.hideInternetConnectionError()
                            else viewState.showInternetConnectionError()

                            viewState.enableCreateButton(connectivity.available())
                        },
                        { }
                )
        compositeDisposable.add(disposable)
    }

    override fun detachView(view: ExecutorTaskView?) {
        super.detachView(view)
        // clear() disposes the tracked subscriptions but leaves the container usable, so subscriptions made
        // after the next attach are still tracked.
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any create or update request still in flight, which detachView leaves running.
        createTaskDisposable.clear()
    }

    fun tryToCreateTask(
            locationId: Long?,
            checkinId: Int?,
            description: String,
            executorId: Int?,
            questionId: Int?,
            questionaryId: Int?,
            dateTime: DateTime? = null,
            photos: ArrayList<String>,
            files: List<String>
    ) {
        // Branches are tried in order. A personal-only user with no executor gets an error and
        // nothing is sent. Otherwise a questionId of null or 0 sends a plain task and needs
        // locationId, and any other questionId, such as 7 with questionaryId 3, creates a question
        // task and needs questionaryId. A null required id throws before any request starts.
        when {
            isPersonalFeatureOnly and (executorId == null) -> viewState.showRequiredExecutorError()
            (questionId == null || questionId == 0) -> sendCreatedTask(locationId!!, checkinId, description, executorId, dateTime, photos, files)
            else -> createQuestionTask(locationId?.toInt(), questionId, questionaryId!!, description, executorId, dateTime, photos, files)
        }
    }

    /**
     * Unlike sendCreatedTask, this shows no loading and leaves the button untouched. Success
     * closes the fragment with questionId, and failure is only logged.
     */
    private fun createQuestionTask(
            locationId: Int?,
            questionId: Int,
            questionaryId: Int,
            description: String,
            executorId: Int?,
            dateTime: DateTime? = null,
            photos: ArrayList<String>,
            files: List<String>
    ) {

        val disposable = createTaskInteractor.createQuestionTask(locationId, questionId, questionaryId, description, executorId,dateTime,photos, files)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                        {
                            viewState.justCloseThisFragment(questionId)
                            Logger.info(javaClass, "Question task created successful")
                        },
                        { Logger.error(javaClass, "Error while trying create question task: ${it.localizedMessage}") }
                )
        createTaskDisposable.add(disposable)
    }

    fun updateTask(
            locationId: Int?,
            description: String?,
            executorId: Int?,
            questionId: Int?,
            questionaryId: Int?,
            dateTime: DateTime?,
            photos: ArrayList<String>,
            files: List<String>
    ) {

        // questionId, questionaryId and description must be non-null, or this throws before
        // subscribing. Success closes the fragment with questionId.
        val disposable = createTaskInteractor.updateTask(locationId, questionId!!, questionaryId!!, description!!, executorId, dateTime,photos, files)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                        {
                            viewState.justCloseThisFragment(questionId)
                            Logger.info(javaClass, "Question task update successful")
                        },
                        { Logger.error(javaClass, "Error while trying update question task: ${it.localizedMessage}") }
                )
        createTaskDisposable.add(disposable)
    }
}
