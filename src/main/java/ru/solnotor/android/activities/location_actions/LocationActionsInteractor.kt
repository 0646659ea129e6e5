/*
 * Implements the interactor over a fetcher factory, a task-group store, a caching network
 * controller and a repository. Each Single-returning method wraps its work in Single.fromCallable,
 * so nothing runs until subscription, and any thrown exception reaches the subscriber as an error.
 * Visit info and planogram files are first looked up in the repository. Visit info falls back to
 * the caching controller, and planograms fall back to the network. Network responses are parsed
 * with App.gson().
 */
package ru.solnotor.android.activities.location_actions

import android.util.SparseArray
import io.reactivex.Single
import ru.solnotor.android.App
import ru.solnotor.android.database.IRepository
import ru.solnotor.android.database.ITaskGroupsDataBase
import ru.solnotor.android.database.Repository
import ru.solnotor.android.models.ITarget
import ru.solnotor.android.models.PlanogramFile
import ru.solnotor.android.models.VisitInfo
import ru.solnotor.android.models.json.visit.PlanogramFilesJson
import ru.solnotor.android.models.tasks.TaskGroupInfo
import ru.solnotor.android.models.tasks.TaskGroups
import ru.solnotor.android.providers.fetchers.IFetcherFactory
import ru.solnotor.android.service.CachingNetworkController

internal class LocationActionsInteractor(
    private val network: IFetcherFactory,
    private val taskGroupsDataBase: ITaskGroupsDataBase,
    private val cachingNetworkController: CachingNetworkController,
    private val repository: IRepository
) : ILocationActionsInteractor {

    override fun getTaskGroupInfo(locationId: Int): Single<TaskGroupInfo> {
        return Single.fromCallable {
            // A Gson parse failure here becomes the Single's error instead of crashing the caller.
            App.gson().fromJson(
                network.taskGroupInfo(locationId),
                TaskGroupInfo::class.java
            )
        }
    }

    override fun getTaskGroupsCacheByLocationId(locationId: Int): TaskGroups? {
        return taskGroupsDataBase.getTaskGroups(locationId)
    }

    override fun getVisitInfo(target: ITarget): Single<VisitInfo> {
        return Single.fromCallable {
            if (repository.getVisitInfo(target.getTradePointId()) != null) {
                return@fromCallable repository.getVisitInfo(target.getTradePointId())
            } else {
                val visitInfo =
                    cachingNetworkController.getVisitInfo(target, Repository(), network)

                // A null result is replaced by a VisitInfo with two empty lists, because RxJava 2
                // rejects a null from fromCallable.
                if (visitInfo == null) {
                    return@fromCallable VisitInfo(ArrayList(), ArrayList())
                } else {
                    return@fromCallable visitInfo
                }
            }
        }
    }

    override fun getPlanogramFiles(ids: IntArray): Single<PlanogramFilesJson> {
        return Single.fromCallable {
            val planograms: SparseArray<PlanogramFile> = repository.getPlanograms(ids.toMutableList())
            // The network is used only when nothing was found locally. For example, requesting ids
            // 1 and 2 with only 1 stored returns just that one file.
            if (planograms.size() > 0) {
                val planogramFilesJson = PlanogramFilesJson()
                planogramFilesJson.planogram_files =
                    planograms.valuesIterator()
                        .asSequence().toMutableList()
                return@fromCallable planogramFilesJson
            } else {
                return@fromCallable App.gson().fromJson(
                    network.planogramFiles(ids.toList()),
                    PlanogramFilesJson::class.java
                )
            }
        }
    }

    override fun getDemoUnfinishedTasksCount(): Int {
        return App.getDemoData().getUnfinishedTasks()
    }

    // Iterates the array's values in index order.
    private fun <T> SparseArray<T>.valuesIterator() =
        iterator {
            // valueAt walks positions 0 to size-1, which SparseArray keeps in ascending key order,
            // not in the order the ids were passed.
            for (i in 0 until size()) {
                yield(this@valuesIterator.valueAt(i))
            }
        }
}
