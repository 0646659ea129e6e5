/*
 * Caches one LocationTypes object as a JSON string in the location_types table, together with the
 * time it was saved. addLocationTypes empties the table and inserts one new row. getLocationTypes
 * reads the first row back and parses it with the app's Gson. deleteLocationTypes empties the
 * table. Each method opens the database through DbManager and closes it in finally.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import android.database.Cursor
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import ru.solnotor.android.App
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.creation_point.LocationTypes

class LocationTypeDataBase : ILocationTypeDataBase {

    override fun addLocationTypes(locationTypesAnswer: LocationTypes): Boolean {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase();

        try {
            // The delete and insert run without a transaction, so if the insert fails the table is
            // left empty.
            db.execSQL("delete from location_types")

            val cv = ContentValues()

            cv.put("cache_date", currentCalendar.timeInMillis)
            cv.put("location_types", App.gson().toJson(locationTypesAnswer))

            // insert returns -1 when the row could not be written, and that becomes false here.
            val isOk = db.insert("location_types", null, cv) != -1L

            return isOk
        } finally {
            dbManager.closeDatabase()
        }
    }

    override fun getLocationTypes(): LocationTypes {
        var locationTypes: LocationTypes? = null
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()

        try {
            val cursor = db.query("location_types", arrayOf("location_types"), null, null, null, null, null, null)

            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                locationTypes = cursorToLocationTypes(cursor)
            }
            cursor?.close()
        } finally {
            dbManager.closeDatabase()
        }

        // With no row, locationTypes stays null and the !! throws, so types must have been stored
        // before this is called.
        return locationTypes!!
    }

    private fun cursorToLocationTypes(cursor: Cursor): LocationTypes {
        var locationTypes: LocationTypes

        val columnIndex = cursor.getColumnIndexOrThrow("location_types")
        val jsonLocationTypes = cursor.getString(columnIndex)

        // If the JSON fails to parse, the error is logged and an empty LocationTypes is returned
        // instead.
        try {
            locationTypes = App.gson().fromJson<LocationTypes>(jsonLocationTypes, LocationTypes::class.java)
        } catch (e: Exception) {
            Logger.info(javaClass, "Error parsing LocationTypes: " + e.localizedMessage)
            locationTypes = LocationTypes(ArrayList())
        }

        return locationTypes
    }

    /**
     * Used only for the saved timestamp; setting the time zone after the millis leaves
     * timeInMillis unchanged.
     */
    private val currentCalendar: Calendar
        get() {
            val currentDateTime = DateTimeSynchronizer.now()
            return Calendar.getInstance().apply { timeInMillis = currentDateTime.millis }
                .apply { timeZone = TimeZone.getDefault() }
        }

    override fun deleteLocationTypes() {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()

        try {
            db.execSQL("delete from location_types")
        } finally {
            dbManager.closeDatabase()
        }
    }
}
