/*
 * Builds a TaskListInteractor on the first call to provide and returns that same instance on every
 * later call.
 */
package ru.solnotor.android.fragments.tasks.task_list

import ru.solnotor.android.App
import ru.solnotor.android.database.TaskListDataBase

object TaskListInteractorProvider {
    private var taskListInteractor: ITaskListInteractor? = null

    fun provide(): ITaskListInteractor {
        if (taskListInteractor == null) {
            taskListInteractor = TaskListInteractor(App.network(), TaskListDataBase())
        }
        return taskListInteractor!!
    }
}
