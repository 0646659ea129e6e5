/*
 * Lazily creates one ITaskInteractor and returns that same instance on every later call.
 */
package ru.solnotor.android.fragments.tasks.task

import ru.solnotor.android.App
import ru.solnotor.android.database.TaskCommentsDataBase
import ru.solnotor.android.database.TaskUnsentCommentDataBase

object TaskInteractorProvider {

    private var taskInteractor: ITaskInteractor? = null

    fun provide() : ITaskInteractor {
        if (taskInteractor == null) {
            taskInteractor = TaskInteractor(App.network(), TaskCommentsDataBase(), TaskUnsentCommentDataBase())
        }

        // Asserted non-null because the branch above assigns it on first use.
        return taskInteractor!!
    }
}
