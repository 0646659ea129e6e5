/*
 * Lazily builds one LocationActionsInteractor on the first provide() call and returns that same
 * instance afterwards. It is wired with the app network, a task-group database, a caching
 * controller wrapping a NetworkController and a Repository.
 */
package ru.solnotor.android.activities.location_actions

import ru.solnotor.android.App
import ru.solnotor.android.database.Repository
import ru.solnotor.android.database.TaskGroupsDataBase
import ru.solnotor.android.service.CachingNetworkController
import ru.solnotor.android.service.NetworkController

object LocationActionsInteractorProvider {

    private var locationActionsInteractor: ILocationActionsInteractor? = null

    fun provide(): ILocationActionsInteractor {
        if (locationActionsInteractor == null) {
            locationActionsInteractor = LocationActionsInteractor(
                App.network(),
                TaskGroupsDataBase(),
                CachingNetworkController(NetworkController()),
                Repository()
            )
        }

        // The cast is needed because the compiler cannot smart-cast a mutable property, though the
        // value is non-null here.
        return locationActionsInteractor as ILocationActionsInteractor
    }
}
