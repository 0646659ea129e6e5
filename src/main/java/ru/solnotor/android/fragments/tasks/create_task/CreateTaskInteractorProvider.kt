/*
 * Keeps one lazily built CreateTaskInteractor. The database argument is used only on the first
 * call, and later calls return the cached instance unchanged.
 */
package ru.solnotor.android.fragments.tasks.create_task

import ru.solnotor.android.App
import ru.solnotor.android.database.TaskDataBase

object CreateTaskInteractorProvider {

    private var createTaskInteractor: ICreateTaskInteractor? = null

    fun provide(taskDatabase: TaskDataBase): ICreateTaskInteractor {
        if (createTaskInteractor == null) {
            val factory = App.network()
            createTaskInteractor = CreateTaskInteractor(factory, taskDatabase)
        }
        return createTaskInteractor!!
    }
}
