/*
 * Records and checks cache stamps in the cache_dates table, one row per cache_type string.
 * saveCacheStamp replaces a type's row with the current time. isCacheActual treats the cache as
 * fresh only when that time falls on today's calendar date, and clearStamp deletes the row. The
 * public methods apply these steps to the custom strings type. The companion constants name the
 * types, and AllLocationsDataBase writes its stamp under CACHE_TYPE_ALL_LOCATIONS.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import java.util.Calendar
import java.util.TimeZone
import ru.solnotor.android.helpers.DateTimeSynchronizer

class CacheDatesDb : ICacheDatesDb {
    override fun saveCustomStingsStamp() {
        saveCacheStamp(CACHE_TYPE_CUSTOM_STRINGS)
    }

    override fun isCustomStingsActual(): Boolean {
        return isCacheActual(CACHE_TYPE_CUSTOM_STRINGS)
    }

    override fun clearCustomStingsStamp() {
        clearStamp(CACHE_TYPE_CUSTOM_STRINGS)
    }

    /**
     * A missing row yields 0 millis, a date in 1970, so a type that was never saved reads as not
     * actual.
     */
    private fun isCacheActual(type: String): Boolean {
        val currentCalendar = currentCalendar
        val cacheCalendar = Calendar.getInstance().apply { timeInMillis = getCacheDateMillis(type) }

        return currentCalendar.isTheSameDay(cacheCalendar)
    }

    private fun getCacheDateMillis(type: String): Long {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            val where = "cache_type = '" + type + "'"
            val cursor = db.query(
                "cache_dates",
                arrayOf("cache_date"),
                where, null, null, null, null, "1"
            )
            val cacheDateMillis =
                if (cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndex("cache_date")) else 0L
            cursor.close()
            return cacheDateMillis
        } finally {
            dbManager.closeDatabase()
        }
    }

    private fun saveCacheStamp(type: String) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            db.beginTransaction()
            // The delete and insert share one transaction, which keeps at most one row per type;
            // if the insert throws, the delete is rolled back too.
            db.execSQL("delete from cache_dates where cache_type = '" + type + "'")

            val currentTimeInMillis = currentCalendar.timeInMillis
            val contentValues = ContentValues()
            contentValues.put("cache_type", type)
            contentValues.put("cache_date", currentTimeInMillis)
            db.insert("cache_dates", null, contentValues)

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    private fun clearStamp(type: String) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            db.beginTransaction()
            db.execSQL("delete from cache_dates where cache_type = '" + type + "'")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    /**
     * Each access builds a new Calendar from DateTimeSynchronizer.now(), in the default time zone.
     */
    private val currentCalendar: Calendar
        get() {
            val currentDateTime = DateTimeSynchronizer.now()
            return Calendar.getInstance().apply {
                timeInMillis = currentDateTime.millis
                timeZone = TimeZone.getDefault()
            }
        }

    /**
     * Compares only dates, e.g. 10:00 and 22:00 on one date match, while 23:59 and 00:01 across
     * midnight do not.
     */
    private fun Calendar.isTheSameDay(cacheCalendar: Calendar): Boolean {
        val yearEqual = this[Calendar.YEAR] == cacheCalendar[Calendar.YEAR]
        if (yearEqual) {
            val monthEqual = this[Calendar.MONTH] == cacheCalendar[Calendar.MONTH]
            return if (monthEqual) {
                this[Calendar.DAY_OF_MONTH] == cacheCalendar[Calendar.DAY_OF_MONTH]
            } else {
                false
            }
        }
        return false
    }

    companion object {
        const val CACHE_TYPE_ALL_LOCATIONS = "all_locations"
        const val CACHE_TYPE_ROUTES_LOCATIONS = "routes_locations"
        const val CACHE_TYPE_CUSTOM_STRINGS = "custom_strings"
    }
}
