/*
 * Loads task groups through the interactor, sorts them by unfinished tasks, and drives a
 * GroupsView through Moxy's viewState, which queues calls while no view is attached. Demo mode is
 * read once from the feature manager at construction; it skips the asynchronous load and shows
 * demo groups along with a demo notice. Real loads and searches run on the io scheduler and
 * deliver on the ui scheduler. Both are held in one CompositeDisposable that is cleared on every
 * detach. Failures on either path go through showError, which shows the empty view, stops loading
 * and hides the create button.
 */
package ru.solnotor.android.fragments.tasks.groups

import io.reactivex.disposables.CompositeDisposable
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.solnotor.android.fragments.tasks.task_list.TaskListFragment
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.tasks.TaskGroupsRaw
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class GroupsPresenter(
    private val groupsInteractor: IGroupsInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val featureManager: FeatureManager
) : MvpPresenter<GroupsView>() {
    private val compositeDisposable = CompositeDisposable()

    /**
     * Evaluated only once, so a change to the DEMO_ACCESS feature after construction is not seen
     * by this presenter.
     */
    private val isDemoMode = featureManager.isFeatureEnabled(Feature.DEMO_ACCESS)

    override fun attachView(view: GroupsView) {
        super.attachView(view)
        Logger.info(javaClass, "attach presenter")
        // Runs on every attach, but the queued command is of the replace-previous kind, so the
        // queue keeps only one demo notice.
        if(isDemoMode) {
            viewState.showDemoInfo()
        }
    }

    fun loadGroupTasks(forceLoad: Boolean = false, groupId: Int = -1) {
        // The demo path is synchronous and unsorted, and it never calls showLoading, hideEmptyView
        // or createButtonVisibility.
        if(isDemoMode) {
            viewState.hideLoading()
            val taskGroups = groupsInteractor.getDemoTaskGroups()
            viewState.setGroupTasks(taskGroups.taskGroups)
            return
        }

        viewState.showLoading()
        val disposable = groupsInteractor.getTaskGroups(forceLoad)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { taskGroups ->
                    if (taskGroups != null) {
                        // Sorts descending by unfinished task count, with ties kept in input
                        // order; counts 3, 7, 0 arrive as 7, 3, 0. toMutableList gives the view a
                        // fresh list each load.
                        viewState.setGroupTasks(taskGroups.taskGroups.sortedByDescending { it.unfinishedTasks }
                            .toMutableList())
                        viewState.hideLoading()
                        viewState.hideEmptyView()
                        createButtonVisibility()

                        // Only positive ids open a group, so the default -1 and also 0 leave the
                        // list shown without navigating.
                        if (groupId > 0) {
                            viewState.showCreatedGroupTasks(groupId)
                        }
                    } else {
                        showError("taskGroups is null")
                    }
                },
                { error -> showError(error.localizedMessage) })
        compositeDisposable.add(disposable)
    }

    fun onRefresh() {
        // Forces a reload and opens no group afterwards.
        loadGroupTasks(true)
    }

    fun onRefresh(groupId: Int) {
        // Forces a reload and then opens the group with this id once the list has arrived.
        loadGroupTasks(true, groupId)
    }

    fun onGroupClick(group: TaskGroupsRaw) {
        // The fragment is built here and reaches the view once through a one-execution command, so
        // it is not reopened on reattach.
        val fragment =
            TaskListFragment.newInstance(group.name, group.address, group.id, group.locationId)
        viewState.openGroupTask(fragment)
    }

    fun clickCreateGroup() {
        viewState.createGroup()
    }

    private fun createButtonVisibility() {
        // Either create ability alone is enough to show the button.
        if(featureManager.isFeatureEnabled(Feature.CREATE_TASK_ABILITY) || featureManager.isFeatureEnabled(Feature.PERSONAL_CREATE_TASK_ABILITY)) {
            viewState.showCreateGroupButton()
        } else {
            viewState.hideCreateGroupButton()
        }
    }

    private fun showError(error: String?) {
        Logger.info(this.javaClass, "Getting task groups error: $error")
        viewState.showEmptyView()
        viewState.hideLoading()
        viewState.hideCreateGroupButton()
    }

    override fun detachView(view: GroupsView) {
        super.detachView(view)
        // clear disposes in-flight requests but leaves the container usable, so loads started
        // after a later reattach can still be added.
        compositeDisposable.clear()
    }

    fun onSearchGroup(query: String) {
        // No loading indicator is shown here. Searches still running are not cancelled by a new
        // query, so their results reach the view in the order they complete.
        val disposable = groupsInteractor.filterByQuery(query)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { result ->
                    if (result.taskGroups.isEmpty()) {
                        // On an empty result the current list is not replaced, only the
                        // empty-search indicator is shown.
                        viewState.showEmptySearchResults()
                    } else {
                        viewState.setGroupTasks(result.taskGroups.sortedByDescending { it.unfinishedTasks }
                            .toMutableList())
                        viewState.hideEmptySearchResults()
                    }
                },
                { error -> showError(error.localizedMessage) })
        compositeDisposable.add(disposable)
    }
}
