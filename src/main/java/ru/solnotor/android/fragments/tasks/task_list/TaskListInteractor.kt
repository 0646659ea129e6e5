/*
 * Loads task groups and check-in tasks, preferring a local database unless a reload is forced or
 * the cached copy is stale. getTasks fetches from the network, stores a successful result, and
 * falls back to the database when loading or parsing fails. The network and database work in the
 * Single-returning methods runs inside fromCallable, so it happens only when the result is
 * subscribed to.
 */
package ru.solnotor.android.fragments.tasks.task_list

import io.reactivex.Single
import ru.solnotor.android.App
import ru.solnotor.android.database.ITaskListDataBase
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.tasks.TaskGroup
import ru.solnotor.android.models.tasks.TaskList
import ru.solnotor.android.models.tasks.checkin_task.CheckinTasks
import ru.solnotor.android.providers.fetchers.IFetcherFactory

class TaskListInteractor(
    private val network: IFetcherFactory,
    private val taskListDataBase: ITaskListDataBase
) : ITaskListInteractor {
    override fun getTasks(forceLoad: Boolean, groupId: Int): Single<TaskGroup> {
        return Single.fromCallable {
            // The network is tried only when the caller forces a reload or the database reports
            // that this group's cache is stale.
            val taskList: TaskGroup? = if (forceLoad || !taskListDataBase.isTaskListActual(groupId)) {
                val loaded = loadTaskListFromInternet(groupId)
                if (loaded != null) {
                    // Only a successfully parsed response is cached; a failed load leaves the
                    // existing cache untouched and reads from it instead.
                    taskListDataBase.addTaskList(loaded)
                    loaded
                } else {
                    taskListDataBase.getTaskListByGroupId(groupId)
                }
            } else {
                taskListDataBase.getTaskListByGroupId(groupId)
            }
            // When neither source has the group, an empty group with id 0, an empty title and no
            // tasks is returned.
            taskList ?: TaskGroup(TaskList(0, "", mutableListOf()))
        }
    }

    /**
     * A failure to fetch or parse is logged, and the callable then returns null.
     */
    override fun getTasksByCheckInId(checkInId: Int): Single<CheckinTasks?> {
        return Single.fromCallable {
            try {
                return@fromCallable App.gson().fromJson(
                    network.taskListByCheckinId(checkInId),
                    CheckinTasks::class.java
                )
            } catch (th: Throwable) {
                Logger.info(
                    javaClass,
                    "Error parsing task list: " + th.localizedMessage
                )
                null
            }
        }
    }

    /**
     * Runs at once on the calling thread, parsing the bundled demo JSON, and is not wrapped in a
     * Single.
     */
    override fun getDemoTaskList(): TaskGroup {
        val json = App.getDemoData().defaultTaskListItemJson
        return App.gson().fromJson(json, TaskGroup::class.java)
    }

    /**
     * Returns null if the request or parsing throws, which tells getTasks to fall back to the
     * database.
     */
    private fun loadTaskListFromInternet(groupId: Int): TaskGroup? {
        return try {
            App.gson().fromJson(
                network.taskList(groupId),
                TaskGroup::class.java
            )
        } catch (e: Exception) {
            Logger.info(javaClass, "Error parsing task list: " + e.localizedMessage)
            null
        }
    }
}
