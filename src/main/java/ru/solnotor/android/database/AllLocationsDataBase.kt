/*
 * Keeps a local copy of all locations in the all_locations table and records when it was saved in
 * cache_dates under the all_locations type. addLocations replaces the whole table and that stamp
 * in one transaction, and isLocationsActual compares the stamp with the current time to decide
 * whether the copy is from today. getLocations and searchLocations turn rows back into objects
 * through cursorToLocation. Search matches against the *_search columns, which hold text
 * normalized by convertStringForSearch. Each method opens the database through DbManager and
 * closes it in finally.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import android.database.Cursor
import com.google.android.gms.maps.model.LatLng
import kotlin.text.replace
import kotlin.text.trim
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.helpers.guava.Strings
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.models.modern_location.ModernLocationRaw

class AllLocationsDataBase : IAllLocationsDataBase {
    /**
     * Columns read back into a ModernLocation; the *_search columns are written and filtered on
     * but never selected.
     */
    private val locationColumns = arrayOf(
        "location_id",
        "external_id",
        "name",
        "address",
        "latitude",
        "longitude",
        "timezone",
        "visited_by_me",
        "in_my_route",
        "in_my_route_for_today",
        "in_my_route_for_tomorrow"
    )

    /**
     * True only when the stamp falls on the same calendar day as now; with no stamp row the stored
     * time is 0, a date in 1970, so the result is false.
     */
    override fun isLocationsActual(): Boolean {
        val currentCalendar = currentCalendar
        val cacheCalendar =
            java.util.Calendar.getInstance().apply { timeInMillis = getCacheDateMillis() }

        return currentCalendar.isTheSameDay(cacheCalendar)
    }

    override fun addLocations(modernLocations: List<ModernLocationRaw>) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            // The delete, the inserts and the stamp share one transaction: if any step throws,
            // setTransactionSuccessful is skipped, endTransaction rolls back, and the old rows and
            // stamp stay together.
            db.beginTransaction()
            db.execSQL("delete from all_locations")
            db.execSQL("delete from cache_dates where cache_type = 'all_locations'")

            val currentTimeInMillis = currentCalendar.timeInMillis
            // One ContentValues is reused for every row; each pass puts the same keys, so the
            // previous location's values are overwritten.
            val list = ContentValues()

            for (modernLocation in modernLocations) {
                list.put("location_id", modernLocation.id)
                list.put("external_id", modernLocation.externalId)
                list.put("name", modernLocation.name)
                list.put("address", modernLocation.address)
                list.put("latitude", modernLocation.latitude)
                list.put("longitude", modernLocation.longitude)
                list.put("timezone", modernLocation.timezone)
                list.put("visited_by_me", if (modernLocation.visitedToday) 1 else 0)
                // Only a true value stores 1; false or null both store 0.
                list.put("in_my_route_for_today", if (modernLocation.plannedForToday == true) 1 else 0)
                // The tomorrow and general route flags always start at 0 here.
                list.put("in_my_route_for_tomorrow", 0)
                list.put("in_my_route", 0)
                // The search columns hold normalized text, e.g. the value "Main St, 5" is stored
                // as "main st 5".
                list.put(
                    "external_id_search",
                    convertStringForSearch(modernLocation.externalId)
                )
                list.put(
                    "address_search",
                    convertStringForSearch(modernLocation.address)
                )
                list.put(
                    "name_search",
                    convertStringForSearch(modernLocation.name)
                )

                db.insert("all_locations", null, list)
            }

            // Cleared so the cache_dates row gets only its two columns and none of the location
            // fields.
            list.clear()
            list.put("cache_type", CacheDatesDb.CACHE_TYPE_ALL_LOCATIONS)
            list.put("cache_date", currentTimeInMillis)
            db.insert("cache_dates", null, list)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }

    }

    /**
     * Returns every stored row with no filter or limit, or an empty list when the table is empty.
     */
    override fun getLocations(): List<ModernLocation> {
        val locations = mutableListOf<ModernLocation>()
        val db = DbManager.getInstance().openDatabase()
        try {
            val cursor = db.query(
                "all_locations",
                locationColumns,
                null,
                null,
                null,
                null,
                null,
                null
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

    override fun searchLocations(searchPhrase: String?): List<ModernLocation> {
        val locations = mutableListOf<ModernLocation>()

        // A null or empty phrase returns an empty list without opening the database.
        if (Strings.isNullOrEmpty(searchPhrase)) {
            return locations
        }

        // The phrase is normalized the same way as the stored text and wrapped in % wildcards,
        // e.g. " Main, " becomes "%main%". It is bound once for each LIKE.
        val myPhrase = convertStringForSearch(searchPhrase)
        val itemAlias = "%"
        val pattern = "$itemAlias$myPhrase$itemAlias"
        val addressSearch = "address_search LIKE ?"
        val nameSearch = "name_search LIKE ?"
        val where = "$addressSearch OR $nameSearch"

        val db = DbManager.getInstance().openDatabase()
        try {
            // Returns at most 100 rows; a row whose address and name both match is returned once.
            val cursor = db.query(
                "all_locations",
                locationColumns,
                where,
                arrayOf(pattern, pattern),
                null,
                null,
                null,
                "100"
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
     * Removes the locations and their stamp together, so isLocationsActual returns false
     * afterwards.
     */
    override fun deleteLocations() {
        val db = DbManager.getInstance().openDatabase()
        try {
            db.beginTransaction()
            db.execSQL("delete from all_locations")
            db.execSQL("delete from cache_dates where cache_type = 'all_locations'")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            DbManager.getInstance().closeDatabase()
        }
    }

    /**
     * Lowercases using the default locale, removes every comma and trims outer whitespace; null
     * stays null and is stored as null.
     */
    private fun convertStringForSearch(string: String?): String? {
        return string?.lowercase(java.util.Locale.getDefault())
            ?.replace(",", "")
            ?.trim()
    }

    /**
     * Constructor arguments are positional, so their order must match ModernLocation. Integer
     * flags become true only when they equal 1.
     */
    private fun cursorToLocation(cursor: Cursor): ModernLocation {
        val idColumnIndex = cursor.getColumnIndexOrThrow("location_id")
        val externalIdColumnIndex = cursor.getColumnIndexOrThrow("external_id")
        val nameColumnIndex = cursor.getColumnIndexOrThrow("name")
        val addressColumnIndex = cursor.getColumnIndexOrThrow("address")
        val latitudeColumnIndex = cursor.getColumnIndexOrThrow("latitude")
        val longitudeColumnIndex = cursor.getColumnIndexOrThrow("longitude")
        val timezoneColumnIndex = cursor.getColumnIndexOrThrow("timezone")
        val visitedTodayColumnIndex = cursor.getColumnIndexOrThrow("visited_by_me")
        val plannedForTodayColumnIndex = cursor.getColumnIndexOrThrow("in_my_route_for_today")
        val plannedForTomorrowColumnIndex = cursor.getColumnIndexOrThrow("in_my_route_for_tomorrow")
        val inMyRouteColumnIndex = cursor.getColumnIndexOrThrow("in_my_route")

        return ModernLocation(
            cursor.getLong(idColumnIndex),
            cursor.getString(externalIdColumnIndex),
            cursor.getString(nameColumnIndex),
            cursor.getString(addressColumnIndex),
            LatLng(
                cursor.getDouble(latitudeColumnIndex),
                cursor.getDouble(longitudeColumnIndex)
            ),
            cursor.getString(timezoneColumnIndex),
            cursor.getInt(visitedTodayColumnIndex) == 1,
            cursor.getInt(plannedForTodayColumnIndex) == 1,
            cursor.getInt(plannedForTomorrowColumnIndex) == 1,
            cursor.getInt(inMyRouteColumnIndex) == 1
        )
    }

    /**
     * Reads at most one all_locations stamp row and returns 0 when there is none.
     */
    private fun getCacheDateMillis(): Long {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            val cursor = db.query("cache_dates",
                arrayOf("cache_date"),
                "cache_type = '" + CacheDatesDb.CACHE_TYPE_ALL_LOCATIONS + "'",
                null, null, null, null, "1")
            val cacheDateMillis = if (cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndex("cache_date")) else 0L
            cursor.close()
            return cacheDateMillis
        } finally {
            dbManager.closeDatabase()
        }
    }

    /**
     * Builds a new Calendar on each access from DateTimeSynchronizer.now(), in the default time
     * zone.
     */
    private val currentCalendar: java.util.Calendar
        get() {
            return java.util.Calendar.getInstance().also {
                it.timeInMillis = DateTimeSynchronizer.now().millis
                it.timeZone = java.util.TimeZone.getDefault()
            }
        }

    /**
     * Compares year, then month, then day of month, so 23:50 on one day and 00:10 on the next give
     * false.
     */
    private fun java.util.Calendar.isTheSameDay(second: java.util.Calendar): Boolean {
        val yearEqual = this.get(java.util.Calendar.YEAR) == second[java.util.Calendar.YEAR]
        return if (yearEqual) {
            val monthEqual = this.get(java.util.Calendar.MONTH) == second[java.util.Calendar.MONTH]
            monthEqual && this[java.util.Calendar.DAY_OF_MONTH] == second[java.util.Calendar.DAY_OF_MONTH]
        } else {
            false
        }
    }
}
