/*
 * Drives the task list screen. It loads tasks for a group, with status filtering and sorting, or
 * for a check-in, and pushes loading, error, empty and list states to the view. Every view call
 * goes through viewState, so Moxy can queue updates made while no view is attached and replay them
 * later. Each RxJava request runs on the io scheduler, delivers on the ui scheduler and is held in
 * compositeDisposable, which detachView clears. Demo mode is read once at construction and makes
 * loadTaskList use the interactor's demo list synchronously.
 */
package ru.solnotor.android.fragments.tasks.task_list

import io.reactivex.disposables.CompositeDisposable

import moxy.InjectViewState
import moxy.MvpPresenter

import ru.solnotor.android.fragments.tasks.task.TaskFragment
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.tasks.Task
import ru.solnotor.android.models.tasks.checkin_task.CheckinTask
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class TaskListPresenter(private val taskListInteractor: ITaskListInteractor,
                        private val schedulerProvider: SchedulerProvider,
                        private val featureManager: FeatureManager
) : MvpPresenter<TaskListView>() {

    /**
     * detachView calls clear() rather than dispose(), so this container stays usable and tracks
     * requests started after a reattach.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Evaluated once when the presenter is built, so a later change of the DEMO_ACCESS flag does
     * not reach this presenter.
     */
    private val isDemoMode = featureManager.isFeatureEnabled(Feature.DEMO_ACCESS)

    override fun attachView(view: TaskListView?) {
        super.attachView(view)
        Logger.info(javaClass, "attach presenter")

        // Runs on every attach in demo mode, but the view state keeps only one copy of this
        // command.
        if (isDemoMode) {
            viewState.showDemoInfoCreateTask()
        }
    }

    override fun detachView(view: TaskListView?) {
        super.detachView(view)
        // Disposing here drops any load still in flight, so its result never reaches the view
        // state after detach.
        compositeDisposable.clear()
    }

    fun loadTaskList(
        groupId: Int,
        forceLoad: Boolean = false,
        currentUserName: String = "",
        filterStatuses: List<String>
    ) {
        // Demo data needs no loading indicator, filter or sort, and goes straight to the view.
        if(isDemoMode){
            viewState.setTaskList(taskListInteractor.getDemoTaskList().taskGroup.tasks)
            createButtonVisibility()
            viewState.hideLoading()
        } else {
            viewState.showLoading()
            val disposable = taskListInteractor.getTasks(forceLoad, groupId)
                .map { response ->
                    var taskList = response.taskGroup.tasks

                    // An empty filter list means no filtering. For example, filterStatuses
                    // ["done"] keeps only tasks whose status equals "done".
                    if (filterStatuses.isNotEmpty()) {
                        taskList =
                            taskList.filter { filterStatuses.contains(it.status) }
                    }

                    return@map taskList
                }
                .map {
                    // Tasks of the current user first, then newest first
                    it.sortedWith(compareByDescending<Task> { task -> task.executorName == currentUserName }.thenByDescending {
                            // Example: with currentUserName "me", tasks A(me, createdAt 5),
                            // B(other, 9) and C(me, 7) sort to C, A, B, because true sorts before
                            // false in descending order.
                            task -> task.createdAt
                    }).toMutableList()
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (it == null) {
                        showError("tasks is null")
                    } else {
                        viewState.hideLoading()
                        viewState.hideErrorView()
                        createButtonVisibility()
                        if (!it.isEmpty()) {
                            viewState.hideEmptyView()
                            viewState.setTaskList(it)
                        } else {
                            viewState.showEmptyView()
                        }
                    }
                }, {e ->
                    showError(e.localizedMessage ?: e.toString())
                })
            compositeDisposable.add(disposable)
        }
    }

    fun onTaskClick(task: Task, locationName: String, locationAddress: String) {
        val fragment = TaskFragment.newInstance(locationName, locationAddress, task)
        viewState.openTask(fragment)
    }

    fun clickCreateTask() {
        // In demo mode a create request is refused only when the demo list holds exactly two
        // tasks; any other count lets the view create a task.
        if(isDemoMode && taskListInteractor.getDemoTaskList().taskGroup.tasks.size == 2){
            viewState.showDemoCreateError()
        }else {
            viewState.createTask()
        }
    }

    fun onRefresh(groupId: Int?, checkinId:Int?, currentUserName: String, filterStatuses: List<String> = emptyList()) {
        // Traces: (groupId 5, checkinId null) reloads group 5 with forceLoad. (null, 3) and (5, 3)
        // both fetch check-in 3. (null, 0) reports a null group id, and (0, null) reports a null
        // check-in id.
        return if((groupId != 0 && groupId != null && checkinId == null) || (checkinId != null && checkinId == 0))
            groupId?.let { loadTaskList(it, true, currentUserName, filterStatuses) } ?: showError("group id is null")
        else
            checkinId?.let { fetchCheckinTasks(it) } ?: showError("checkin id is null")
    }

    private fun createButtonVisibility() {
        // Either feature flag is enough to show the button. This runs only after a successful
        // load, while showError always hides the button.
        if (featureManager.isFeatureEnabled(Feature.CREATE_TASK_ABILITY) || featureManager.isFeatureEnabled(
                Feature.PERSONAL_CREATE_TASK_ABILITY
            )
        )
            viewState.showCreateTaskButton()
        else viewState.hideCreateTaskButton()
    }

    /**
     * Changes only the loading, error and button states, and leaves the empty view and the last
     * list as they were.
     */
    private fun showError(error: String) {
        Logger.info(javaClass, "Getting task list error: $error")
        viewState.showErrorView()
        viewState.hideLoading()
        viewState.hideCreateTaskButton()
    }

    /**
     * Maps a check-in task onto Task by position. creator!! throws NullPointerException when
     * creator is null, which fetchCheckinTasks catches, and a null status becomes an empty string.
     */
    private fun CheckinTask.toTask() =
        Task(
            id,
            task_type,
            null, null, null, null, null, null, null, null,
            executor?.name,
            executor?.rank,
            null, null,
            photos,
            files,
            description,
            deadline_date,
            created_at,
            status ?: "",
            creator!!.id.toLong(),
            creator.name,
            creator.rank,
            null,
            executor?.name,
            executor?.rank,
            location.id,
            this.long,
            this.lat,
            this.performed_at,
            message_count
        )

    fun fetchCheckinTasks(checkinId: Int) {
        viewState.showLoading()

        // Unlike loadTaskList, there is no demo branch, no status filter and no sort, so tasks
        // keep the order the interactor returned.
        val disposable = taskListInteractor.getTasksByCheckInId(checkinId).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ checkinTask ->
                if (checkinTask == null) {
                    showError("tasks is null")
                } else {
                    viewState.hideLoading()
                    viewState.hideErrorView()
                    createButtonVisibility()
                    if (checkinTask.tasks.isNotEmpty()) {
                        // A single task with a null creator fails the whole conversion, so no
                        // partial list is shown.
                        val tasks = try {
                            checkinTask.tasks.map { it.toTask() }.toMutableList()
                        } catch (e: NullPointerException) {
                            showError(e.localizedMessage ?: e.toString())
                            // Loading and the error view were already hidden above; showError
                            // shows the error again and hides the button before this return skips
                            // setTaskList.
                            return@subscribe
                        }
                        viewState.hideEmptyView()
                        viewState.setTaskList(tasks)
                    } else {
                        viewState.showEmptyView()
                    }
                }
            }, { throwable ->
                showError(throwable.localizedMessage ?: throwable.toString())
            })

        compositeDisposable.add(disposable)
    }
}
