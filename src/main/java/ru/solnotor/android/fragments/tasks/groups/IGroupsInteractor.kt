/*
 * Supplies task groups: fetched with optional forced reload or filtered by query as Single
 * results, and demo groups directly.
 */
package ru.solnotor.android.fragments.tasks.groups

import io.reactivex.Single
import ru.solnotor.android.models.tasks.TaskGroups

interface IGroupsInteractor {

    fun getTaskGroups(forceLoad: Boolean): Single<TaskGroups>
    fun getDemoTaskGroups(): TaskGroups
    fun filterByQuery(query: String): Single<TaskGroups>

}
