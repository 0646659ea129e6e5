/*
 * Lazily builds one shared interactor with concrete database, feature, network and parser
 * dependencies on the first provide call, and returns that same instance afterwards. Its heap
 * caches therefore persist between callers until clearHeapCache runs.
 */
package ru.solnotor.android.fragments.modern_locations

import ru.solnotor.android.App
import ru.solnotor.android.database.LocationTypeDataBase
import ru.solnotor.android.database.ModernLocationsDataBase
import ru.solnotor.android.database.Repository
import ru.solnotor.android.helpers.ReportUtils
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.modern_locations.ModernLocationsServerResponseParser

object ModernLocationsInteractorProvider {
    private var modernLocationsInteractor: IModernLocationsInteractor? = null

    fun provide(): IModernLocationsInteractor {
        if (modernLocationsInteractor == null) {
            modernLocationsInteractor = ModernLocationsInteractor(ReportUtils(true), Repository(),
                    ModernLocationsDataBase(), LocationTypeDataBase(), FeatureManager.getInstance(),
                    App.network(), ModernLocationsServerResponseParser())
        }
        return modernLocationsInteractor!!
    }
}
