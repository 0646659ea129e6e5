/*
 * Caches the route locations list in local SQLite and reports whether that cache was written on
 * the current calendar day. addLocations replaces the locations table and the 'routes_locations'
 * row in cache_dates in one transaction. getLocations, locationsInRouteCount and deleteLocations
 * read or clear the same tables. isLocationsActual compares the stored cache date with the current
 * time from DateTimeSynchronizer, both in the default time zone. Each method opens the database
 * through DbManager and closes it in a finally block, so every open is matched by a close even
 * when a query throws.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import java.util.TimeZone
import ru.solnotor.android.fragments.modern_locations.LocationsListType
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.models.modern_location.ModernLocation

class ModernLocationsDataBase : ILocationsDataBase {

    /**
     * Projection for getLocations. cursorToLocation looks each of these columns up by name, so any
     * column it reads must stay here or getColumnIndexOrThrow throws.
     */
    private val locationColumns = arrayOf(
        "location_id", "external_id", "name", "address", "latitude", "longitude",
        "timezone", "visited_by_me", "in_my_route", "in_my_route_for_today", "in_my_route_for_tomorrow"
    )

    /**
     * Freshness is by calendar day, not by age: a cache written at 23:50 is stale at 00:10 the
     * next day. With no cache row the date is 0 ms, a day around 1970, so the result is false.
     */
    override fun isLocationsActual(): Boolean {
        val currentCal = getCurrentCalendar()
        val cachedCal = Calendar.getInstance().apply { timeInMillis = getCacheDateMillis() }
        return isTheSameDay(currentCal, cachedCal)
    }

    /**
     * The deletes and inserts commit together. If any step throws, endTransaction runs without
     * setTransactionSuccessful, and the previous rows and cache date stay. An empty list still
     * clears the table and records today's date, so isLocationsActual then returns true with no
     * locations stored.
     */
    override fun addLocations(modernLocations: List<ModernLocation>) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            db.beginTransaction()
            db.execSQL("delete from locations")
            db.execSQL("delete from cache_dates where cache_type = 'routes_locations'")
            val date = getCurrentCalendar().timeInMillis
            // One ContentValues is reused for every row, and each pass puts every key again.
            val cv = ContentValues()
            for (location in modernLocations) {
                cv.put("cache_date", date)
                cv.put("location_id", location.tradePointId)
                cv.put("external_id", location.externalId)
                cv.put("name", location.name)
                cv.put("address", location.address)
                cv.put("latitude", location.location.latitude)
                cv.put("longitude", location.location.longitude)
                cv.put("timezone", location.timezone)
                cv.put("visited_by_me", if (location.isVisitedByMyToday) 1 else 0)
                cv.put("in_my_route_for_today", if (location.isPlanned) 1 else 0)
                cv.put("in_my_route_for_tomorrow", if (location.isInMyRouteForTomorrow) 1 else 0)
                cv.put("in_my_route", if (location.isInMyRoute) 1 else 0)
                db.insert("locations", null, cv)
            }
            // Cleared so the cache_dates row gets only cache_type and cache_date, not the columns
            // left from the last location.
            cv.clear()
            cv.put("cache_type", CacheDatesDb.CACHE_TYPE_ROUTES_LOCATIONS)
            cv.put("cache_date", date)
            db.insert("cache_dates", null, cv)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    override fun getLocations(listType: LocationsListType): List<ModernLocation> {
        val locations = ArrayList<ModernLocation>()
        val db = DbManager.getInstance().openDatabase()
        try {
            // Maps the list type to a WHERE clause on the 0/1 flag columns. ALL passes null, which
            // selects every row. No order is given.
            val filterClause: String? = when (listType) {
                LocationsListType.FOR_TODAY -> "in_my_route_for_today = 1"
                LocationsListType.FOR_TOMORROW -> "in_my_route_for_tomorrow = 1"
                LocationsListType.IN_MY_ROUTE -> "in_my_route = 1"
                LocationsListType.ALL -> null
            }
            val cursor = db.query(
                "locations",
                locationColumns,
                filterClause, null, null, null, null, null
            )
            while (cursor.moveToNext()) {
                locations.add(cursorToLocation(cursor))
            }
            cursor.close()
        } finally {
            DbManager.getInstance().closeDatabase()
        }
        return locations
    }

    /**
     * Clears the same rows as the first two statements of addLocations. getCacheDateMillis then
     * returns 0, so isLocationsActual stays false until the next addLocations.
     */
    override fun deleteLocations() {
        val db = DbManager.getInstance().openDatabase()
        try {
            db.beginTransaction()
            db.execSQL("delete from locations")
            db.execSQL("delete from cache_dates where cache_type = 'routes_locations'")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            DbManager.getInstance().closeDatabase()
        }
    }

    override fun locationsInRouteCount(): Long {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            // longForQuery returns the first column of the first row, here the count.
            return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM locations WHERE in_my_route = 1", null)
        } finally {
            dbManager.closeDatabase()
        }
    }

    /**
     * A flag is true only when the stored value is exactly 1, matching the 1/0 written by
     * addLocations. The booleans go to the constructor by position: visited, today, tomorrow, in
     * route.
     */
    private fun cursorToLocation(cursor: Cursor): ModernLocation {
        val tradePointId = cursor.getLong(cursor.getColumnIndexOrThrow("location_id"))
        val externalId = cursor.getString(cursor.getColumnIndexOrThrow("external_id"))
        val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
        val address = cursor.getString(cursor.getColumnIndexOrThrow("address"))
        val latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"))
        val longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"))
        val timezone = cursor.getString(cursor.getColumnIndexOrThrow("timezone"))
        val visitedByMy = cursor.getInt(cursor.getColumnIndexOrThrow("visited_by_me")) == 1
        val isPlanned = cursor.getInt(cursor.getColumnIndexOrThrow("in_my_route_for_today")) == 1
        val plannedForTomorrow = cursor.getInt(cursor.getColumnIndexOrThrow("in_my_route_for_tomorrow")) == 1
        val isInMyRoute = cursor.getInt(cursor.getColumnIndexOrThrow("in_my_route")) == 1
        return ModernLocation(
            tradePointId, externalId, name, address,
            LatLng(latitude, longitude), timezone,
            visitedByMy, isPlanned, plannedForTomorrow, isInMyRoute,
        )
    }

    /**
     * Returns cache_date of the first 'routes_locations' row (limit 1), or 0 when there is none.
     */
    private fun getCacheDateMillis(): Long {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            val cursor = db.query(
                "cache_dates", arrayOf("cache_date"), "cache_type = 'routes_locations'", null, null, null, null, "1"
            )
            val result = if (cursor.moveToFirst()) {
                cursor.getLong(cursor.getColumnIndex("cache_date"))
            } else {
                0L
            }
            cursor.close()
            return result
        } finally {
            dbManager.closeDatabase()
        }
    }

    private fun getCurrentCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = DateTimeSynchronizer.now().millis
        // Setting the zone after the instant keeps the instant and recomputes the day fields in
        // the default zone.
        calendar.timeZone = TimeZone.getDefault()
        return calendar
    }

    private fun isTheSameDay(cal1: Calendar, cal2: Calendar): Boolean =
        cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
        cal1[Calendar.MONTH] == cal2[Calendar.MONTH] &&
        cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
}
