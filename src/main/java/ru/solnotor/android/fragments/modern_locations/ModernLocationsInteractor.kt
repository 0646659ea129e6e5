/*
 * Serves location lists for the screen: the ALL list comes from a network search around the user's
 * coordinates, and the route lists (today, tomorrow, in route) come from the network, an in-memory
 * cache or the database, in that order of preference. A route download refills the database and
 * the three heap lists, then starts a background Rx chain that fetches visit info and
 * questionnaire schemas for route trade points. Every returned list is merged with draft locations
 * from the repository, skipping drafts whose target already appears. The heap lists are shared
 * state: clearHeapCache empties them, and either cacheTypedListsFromAllLocations or
 * getFromDatabase fills them.
 */
package ru.solnotor.android.fragments.modern_locations

import android.location.Location
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.solnotor.android.App
import ru.solnotor.android.database.ILocationTypeDataBase
import ru.solnotor.android.database.ILocationsDataBase
import ru.solnotor.android.database.IRepository
import ru.solnotor.android.database.SchemaDataBase
import ru.solnotor.android.database.VisitInfoDatabase
import ru.solnotor.android.helpers.ReportUtils
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.ModernLocationsServerResponseParser
import ru.solnotor.android.models.VisitInfo
import ru.solnotor.android.models.baseReport.VisitConstants
import ru.solnotor.android.models.creation_point.LocationTypes
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.json.visit.LocationsJson
import ru.solnotor.android.models.json.visit.QuestionariesJson
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.models.modern_location.ModernLocationsUI
import ru.solnotor.android.providers.fetchers.IFetcherFactory

class ModernLocationsInteractor(private val reportUtils: ReportUtils,
                                private val repository: IRepository,
                                private val locationsDb: ILocationsDataBase,
                                private val locationTypeDb: ILocationTypeDataBase,
                                private val featureManager: FeatureManager,
                                private val network: IFetcherFactory,
                                private val responseParser: ModernLocationsServerResponseParser) : IModernLocationsInteractor {

    /**
     * Heap caches for the route list types, where null means not loaded yet, so getFromHeap
     * returns null and getCachedLocations falls through to the database.
     */
    private var todayLocationsCached: List<ModernLocation>? = null
    private var tomorrowLocationsCached: List<ModernLocation>? = null
    private var routeLocationsCached: List<ModernLocation>? = null

    /**
     * Network and database work is deferred into fromCallable, so it runs on whatever scheduler
     * the subscriber picks; ALL goes to the nearby search, every other type to the route path.
     */
    override fun getLocations(listType: LocationsListType, forceLoad: Boolean, location: Location?): Single<ModernLocationsUI> {
        return Single.fromCallable {
            if (listType == LocationsListType.ALL) {
                getNearbyLocations(forceLoad, location)
            } else {
                getRouteLocations(listType, forceLoad)
            }
        }
    }

    /**
     * Stores each returned location's planogram ids and questionnaires as VisitInfo, then fetches
     * and stores schemas for all collected questionnaire ids; a null or empty response stores
     * nothing, and an id shared by several locations is collected once per location.
     */
    override fun downloadAndCacheQuestionaries(locationIds: List<Long>) {
        val locations = downloadVisitInfo(locationIds)
        val questionariesIds = mutableListOf<Int>()
        if (locations != null && locations.locations.size > 0) {
            for (l in locations.locations) {
                for (questionaries in l.questionaries) {
                    questionariesIds.add(questionaries.id)
                }
                val info = VisitInfo(l.planogram_file_ids, l.questionaries)
                VisitInfoDatabase.addInfo(l.id.toLong(), l.external_id, info, VisitConstants.VisitVersion.CURRENT_VERSION)
            }
            // Skips the schema request when no location carries any questionnaire.
            if (questionariesIds.isEmpty()) {
                return
            }
            val questionaries = downloadQuestionaries(questionariesIds)
            if (questionaries != null && questionaries.size > 0) {
                for (q in questionaries) {
                    SchemaDataBase.addSchema(q, VisitConstants.VisitVersion.CURRENT_VERSION)
                }
            }
        }
    }

    /**
     * Clears only the in-memory lists; database rows stay.
     */
    override fun clearHeapCache() {
        todayLocationsCached = null
        tomorrowLocationsCached = null
        routeLocationsCached = null
    }

    @Suppress("RedundantIf")
    override fun isLocationsActual(): Boolean {
        return if (locationsDb.isLocationsActual()) {
            true
        } else {
            false
        }
    }

    /**
     * No request is made when the location is null or its provider string equals "null"; both
     * cases yield an empty list with a route count of 0.
     */
    private fun getNearbyLocations(forceLoad: Boolean, userLocation: Location?): ModernLocationsUI {

        Logger.info(javaClass, "user location $userLocation")
        val locations = if (userLocation != null && userLocation.provider != "null") {
            downloadModernNearbyLocationsFromNetwork(userLocation) ?: ModernLocationsUI(ArrayList<ModernLocation>(), 0)
        } else {
            ModernLocationsUI(ArrayList<ModernLocation>(), 0)
        }

        val needCacheCount = locations.locationsInRouteCount
        val realCount = locationsDb.locationsInRouteCount()

        // For example, the server reports 5 route locations but the database holds 3, so a forced
        // IN_MY_ROUTE reload runs; its result is discarded and only its database and heap refresh
        // matter.
        if (needCacheCount != realCount) {
            Logger.info(javaClass, "Cached and real route locations count are different. Update route locations")
            getRouteLocations(LocationsListType.IN_MY_ROUTE, true)
        }

        val draftModernLocations = repository.getDraftModernLocations()
        // A copy is passed because appendDistinctTargets may add to its source list.
        return ModernLocationsUI(appendDistinctTargets(ArrayList(locations.locations), draftModernLocations),
                locations.locationsInRouteCount, forceLoad)
    }

    private fun getRouteLocations(listType: LocationsListType, forceLoad: Boolean): ModernLocationsUI {
        // Reported to the UI as the force flag; it also becomes true when the caller did not force
        // but the database was stale.
        var reallyForceLoad = forceLoad

        val cacheUpToDate = isLocationsActual()
        val routeLocations  = if (forceLoad || !cacheUpToDate) {
            reallyForceLoad = true
            // Clearing the heap first keeps stale lists from being served after the reload.
            clearHeapCache()

            if (!cacheUpToDate) {
                Logger.info(javaClass, "Cache is not actual")
                // Rows are deleted only when stale; a forced reload with an actual database adds
                // the server list on top of the existing rows.
                locationsDb.deleteLocations()
            }

            val serverLocations = downloadModernLocationsFromNetwork()

            if(serverLocations != null) {
                locationsDb.addLocations(serverLocations)
                // Fills the heap so the getCachedLocations call below reads memory rather than the
                // database.
                cacheTypedListsFromAllLocations(serverLocations)

                // Fire-and-forget chain on the io scheduler, so this method returns without
                // waiting; it collects trade point ids of locations routed for today or tomorrow.
                Observable.just(serverLocations)
                        .map {
                            val ids = mutableListOf<Long>()
                            for (loc in serverLocations) {
                                if (loc.isInMyRouteForTomorrow || loc.isInMyRouteForToday) {
                                    ids.add(loc.tradePointId)
                                }
                            }
                            ids
                        }
                        .map { ids ->
                            if (ids.isNotEmpty()) {
                                downloadAndCacheQuestionaries(ids)
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .doOnComplete {
                            Logger.info(javaClass, "Download and cache questionaries is complete")
                        }
                        .onErrorReturn { error ->
                            Logger.info(javaClass, "Error download and cache questionaries ${error.localizedMessage}")
                        }
                        .subscribe()

                getCachedLocations(listType)
            } else {
                // The heap was already cleared, so a failed download yields an empty list, still
                // merged with drafts below.
                ArrayList()
            }

        } else {

            getCachedLocations(listType)
        }

        val draftModernLocations = repository.getDraftModernLocations()
        // The count is read after any reload, so it reflects the newly added rows.
        val locationsInRouteCount = locationsDb.locationsInRouteCount()
        return ModernLocationsUI(appendDistinctTargets(ArrayList(routeLocations), draftModernLocations),
                locationsInRouteCount, reallyForceLoad)
    }

    /**
     * The route list is the whole server list; today takes isPlanned entries, tomorrow takes
     * isInMyRouteForTomorrow entries, and one location can land in both.
     */
    private fun cacheTypedListsFromAllLocations(allLocations: List<ModernLocation>) {
        this.routeLocationsCached = allLocations
        this.todayLocationsCached = ArrayList<ModernLocation>()
        this.tomorrowLocationsCached = ArrayList<ModernLocation>()

        for (loc in allLocations) {
            if (loc.isPlanned) {
                (todayLocationsCached as MutableList<ModernLocation>).add(loc)
            }
            if (loc.isInMyRouteForTomorrow) {
                (tomorrowLocationsCached as MutableList<ModernLocation>).add(loc)
            }
        }
    }

    /**
     * Precondition: listType is not ALL, since both helpers throw IllegalStateException for it;
     * getLocations sends ALL down the nearby path instead.
     */
    private fun getCachedLocations(listType: LocationsListType): List<ModernLocation> {
        return getFromHeap(listType) ?: (getFromDatabase(listType))
    }

    private fun getFromDatabase(listType: LocationsListType): List<ModernLocation> {
        // The database result is kept on the heap so the next request for this type skips the
        // database.
        val cached = locationsDb.getLocations(listType)
        when (listType) {
            LocationsListType.FOR_TODAY -> todayLocationsCached = cached
            LocationsListType.FOR_TOMORROW -> tomorrowLocationsCached = cached
            LocationsListType.IN_MY_ROUTE -> routeLocationsCached = cached
            else -> throw IllegalStateException("cant cache list type $listType")
        }
        return cached
    }

    private fun getFromHeap(listType: LocationsListType): List<ModernLocation>? {
        return when (listType) {
            LocationsListType.FOR_TODAY -> todayLocationsCached
            LocationsListType.FOR_TOMORROW -> tomorrowLocationsCached
            LocationsListType.IN_MY_ROUTE -> routeLocationsCached
            else -> throw IllegalStateException("cant get heap cache list type $listType")
        }
    }

    /**
     * When MANAGE_LOCATIONS is enabled, location types are stored first; a failure there throws
     * and aborts the route download, which surfaces as an error of the Single.
     */
    private fun downloadModernLocationsFromNetwork(): List<ModernLocation>? {
        if (featureManager.isFeatureEnabled(Feature.MANAGE_LOCATIONS)) {
            downloadLocationTypes()
        }
        val result = network.routeLocations()
        return if (result != null) {
            responseParser.parse(result)
        } else null
    }

    private fun downloadModernNearbyLocationsFromNetwork(userLocation: Location): ModernLocationsUI? {
        val result = network.modernNearby(userLocation.latitude, userLocation.longitude)
        return if (result != null) {
            responseParser.parseNearby(result)
        } else null
    }

    /**
     * A parse exception is logged, then, like a null parse result, ends in an
     * IllegalArgumentException.
     */
    private fun downloadLocationTypes() {
        val result = network.locationTypes()
        var locationTypes: LocationTypes? = null
        try {
            locationTypes = App.gson().fromJson(result, LocationTypes::class.java)
        } catch (e: Exception) {
            Logger.info(javaClass, "Error parsing LocationTypesAnswer: " + e.localizedMessage)
        }

        if (locationTypes == null) {
            throw IllegalArgumentException()
        }
        locationTypeDb.addLocationTypes(locationTypes)
    }

    /**
     * Returns null when parsing throws, and downloadAndCacheQuestionaries then stores nothing.
     */
    private fun downloadVisitInfo(ids: List<Long>): LocationsJson? {
        val result = network.locations(ids)
        var locations: LocationsJson? = null
        try {
            locations = App.gson().fromJson(result, LocationsJson::class.java)
        } catch (e: Exception) {
            Logger.info(javaClass, "Error parsing LocationsJson: " + e.localizedMessage)
        }
        return locations
    }

    /**
     * Any exception while parsing or reading the questionaries field yields null instead.
     */
    private fun downloadQuestionaries(ids: List<Int>): ArrayList<QuestionariesJson.QuestionaryJson>? {
        val result = network.questionaries(ids)
        var questionaries: ArrayList<QuestionariesJson.QuestionaryJson>? = null
        try {
            questionaries = App.gson().fromJson(result, QuestionariesJson::class.java).questionaries
        } catch (e: Exception) {
            Logger.info(javaClass, "Error parsing QuestionariesJson: " + e.localizedMessage)
        }
        return questionaries
    }

    /**
     * Appends each draft unless reportUtils.isTargetSame matches it to some source item; for
     * example, source [A, B] with drafts [B', C], where B' matches B, gives [A, B, C]. If either
     * list is empty, the other is returned unchanged.
     */
    private fun appendDistinctTargets(source: (MutableList<ModernLocation>), appending: (List<ModernLocation>)): List<ModernLocation> {
        if (source.isEmpty()) {
            return appending
        } else if (appending.isEmpty()) {
            return source
        } else {
            val amendment = mutableListOf<ModernLocation>()
            for (a in appending) {
                var add = true
                for (s in source) {
                    if (reportUtils.isTargetSame(a, s)) {
                        add = false
                        break
                    }
                }
                if (add) {
                    amendment.add(a)
                }
            }
            source.addAll(amendment)
            return source
        }
    }
}
