/*
 * Declares task list loading: an asynchronous TaskGroup by group id, possibly null CheckinTasks by
 * check-in id, and a synchronous demo TaskGroup.
 */
package ru.solnotor.android.fragments.tasks.task_list

import io.reactivex.Single

import ru.solnotor.android.models.tasks.TaskGroup
import ru.solnotor.android.models.tasks.checkin_task.CheckinTasks

interface ITaskListInteractor {
    fun getTasks(forceLoad: Boolean, groupId: Int): Single<TaskGroup>
    fun getTasksByCheckInId(checkInId: Int): Single<CheckinTasks?>
    fun getDemoTaskList(): TaskGroup
}
