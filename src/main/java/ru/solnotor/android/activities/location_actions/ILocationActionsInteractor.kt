/*
 * Declares the data operations for a location: fetching task group info, reading cached task
 * groups, loading visit info for a target, loading planogram files by id and counting unfinished
 * demo tasks.
 */
package ru.solnotor.android.activities.location_actions

import io.reactivex.Single
import ru.solnotor.android.models.ITarget
import ru.solnotor.android.models.VisitInfo
import ru.solnotor.android.models.json.visit.PlanogramFilesJson
import ru.solnotor.android.models.tasks.TaskGroupInfo
import ru.solnotor.android.models.tasks.TaskGroups

interface ILocationActionsInteractor {

    fun getTaskGroupInfo(locationId: Int) : Single<TaskGroupInfo>

    /**
     * Returns directly rather than as a Single, so it runs on the calling thread.
     */
    fun getTaskGroupsCacheByLocationId(locationId: Int): TaskGroups?

    fun getVisitInfo(target: ITarget): Single<VisitInfo>

    fun getPlanogramFiles(ids: IntArray): Single<PlanogramFilesJson>

    fun getDemoUnfinishedTasksCount(): Int
}
