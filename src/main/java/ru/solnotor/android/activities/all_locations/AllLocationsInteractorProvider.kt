/*
 * Lazily builds one AllLocationsInteractor from a new database, a new parser and App.network(),
 * then returns that same instance to every later caller.
 */
package ru.solnotor.android.activities.all_locations

import ru.solnotor.android.App
import ru.solnotor.android.database.AllLocationsDataBase
import ru.solnotor.android.helpers.modern_locations.ModernLocationsServerResponseParser

object AllLocationsInteractorProvider {

    private var allLocationsInteractor: IAllLocationsInteractor? = null

    fun provide(): IAllLocationsInteractor {
        if (allLocationsInteractor == null) {
            allLocationsInteractor = AllLocationsInteractor(

                    AllLocationsDataBase(),
                    ModernLocationsServerResponseParser(),
                    App.network()

            )
        }
        // The cast holds because the field was assigned just above and nothing here clears it.
        return allLocationsInteractor as IAllLocationsInteractor
    }

}
