/*
 * Supplies task groups to the presenter from a local database and the network, and returns a demo
 * set parsed from bundled JSON. Each Single wraps a blocking call in fromCallable, so the work
 * runs only on subscription, on the subscriber's scheduler.
 */
package ru.solnotor.android.fragments.tasks.groups

import io.reactivex.Single

import ru.solnotor.android.App
import ru.solnotor.android.database.ITaskGroupsDataBase
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.tasks.TaskGroups
import ru.solnotor.android.providers.fetchers.IFetcherFactory

class GroupsInteractor(
    private val network: IFetcherFactory,
    private val groupsDataBase: ITaskGroupsDataBase
) : IGroupsInteractor {

    /**
     * Unless forced, an up-to-date database answers directly. Otherwise the network result is
     * stored and returned; if the network load fails (null), the database is read anyway, so stale
     * data comes back instead of an error.
     */
    override fun getTaskGroups(forceLoad: Boolean): Single<TaskGroups> = Single.fromCallable {
        if (!forceLoad && groupsDataBase.isTaskGroupsActual()) {
            groupsDataBase.getTaskGroups(null)
        } else loadGroupsFromInternet()?.also {
            groupsDataBase.addTaskGroups(it)
        } ?: groupsDataBase.getTaskGroups(null)
    }

    override fun filterByQuery(query: String): Single<TaskGroups> = Single.fromCallable {
        groupsDataBase.filterTaskGroupsByQuery(query)
    }

    override fun getDemoTaskGroups(): TaskGroups {
        return App.gson().fromJson(App.getDemoData().getDefaultTaskGroupJson(), TaskGroups::class.java)
    }

    /**
     * Any exception, whether from the network call or from parsing, is logged and turned into
     * null, which sends getTaskGroups to its database fallback.
     */
    private fun loadGroupsFromInternet() = try {
        App.gson().fromJson(network.taskGroups(), TaskGroups::class.java)
    } catch (ex: Exception) {
        Logger.info(javaClass, "Error parsing task groups: ${ex.localizedMessage}")
        null
    }

}
