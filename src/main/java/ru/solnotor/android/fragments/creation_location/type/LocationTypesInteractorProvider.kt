/*
 * On the first provide call, builds one LocationTypeInteractor from a new LocationTypeDataBase and
 * App.network(), then returns that same instance on later calls.
 */
package ru.solnotor.android.fragments.creation_location.type

import ru.solnotor.android.App
import ru.solnotor.android.database.ILocationTypeDataBase
import ru.solnotor.android.database.LocationTypeDataBase

object LocationTypesInteractorProvider {

    private var locationTypeInteractor: ILocationTypeInteractor? = null

    fun provide(): ILocationTypeInteractor {
        if (locationTypeInteractor == null) {
            val server: ILocationTypeDataBase = LocationTypeDataBase()
            val network = App.network()
            locationTypeInteractor = LocationTypeInteractor(server, network)
        }
        // The cast only turns the nullable field into the non-null type, since the branch above
        // has filled it.
        return locationTypeInteractor as ILocationTypeInteractor
    }
}
