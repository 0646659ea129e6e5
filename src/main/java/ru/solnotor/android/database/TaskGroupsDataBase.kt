/*
 * Keeps a single cached TaskGroups snapshot as JSON in task_groups_cache, together with the time
 * it was written. The snapshot can be read back whole, for one location, or filtered by a search
 * string. addTaskGroups empties the table before inserting, so writes through this class leave one
 * row. isTaskGroupsActual compares that write time with the synchronized current time by calendar
 * day, so callers can decide whether to refetch before reading. Each database access opens and
 * closes the database through DbManager.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import android.database.Cursor

import java.util.Calendar
import java.util.TimeZone

import ru.solnotor.android.App
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.tasks.TaskGroups

class TaskGroupsDataBase: ITaskGroupsDataBase {
    /**
     * The delete and the insert run without a transaction. If the insert fails, the cache stays
     * empty, and isTaskGroupsActual then reads a cache date of 0 and returns false.
     */
    override fun addTaskGroups(taskGroups: TaskGroups) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            db.execSQL("delete from task_groups_cache")
            val cv = ContentValues().apply {
                put("cache_date", getCurrentCalendar().timeInMillis)
                put(
                    "task_groups",
                    App.gson().toJson(taskGroups)
                )
            }
            db.insert("task_groups_cache", null, cv)
        } finally {
            dbManager.closeDatabase()
        }
    }

    /**
     * Returns null when nothing is cached, the whole snapshot when locationId is null, and
     * otherwise a new TaskGroups holding only that location's groups, which may be empty.
     */
    override fun getTaskGroups(locationId: Int?): TaskGroups? {
        val db = DbManager.getInstance().openDatabase()

        return try {
            val cursor = db.query(
                "task_groups_cache",
                arrayOf("task_groups"),
                null,
                null,
                null,
                null,
                null,
                null
            )
            val taskGroups: TaskGroups? = if (cursor != null && cursor.count > 0) {
                // Only the first row is read; addTaskGroups keeps the table to one row.
                cursor.moveToFirst()
                val data = cursorToTaskGroups(cursor)
                cursor.close()
                data
            } else {
                cursor?.close()
                null
            }

            if (locationId != null && taskGroups != null) {
                val taskGroupsList = taskGroups.taskGroups
                    .filter { it.locationId == locationId }
                    .toMutableList()
                TaskGroups(taskGroupsList)
            } else {
                taskGroups
            }
        } finally {
            DbManager.getInstance().closeDatabase()
        }
    }

    /**
     * Matches case-insensitively on a substring of either the address or the name, across all
     * locations. For example, query "MAIN" matches address "12 Main St". When nothing is cached,
     * the result is an empty TaskGroups rather than null.
     */
    override fun filterTaskGroupsByQuery(query: String): TaskGroups {
        val query_low = query.lowercase()
        return TaskGroups((getTaskGroups(null)?.taskGroups
            ?.filter {
                it.address.lowercase().contains(query_low)
                        || it.name.lowercase().contains(query_low)
            } ?: listOf()).toMutableList())
    }

    // the cache is valid only on the day it was written
    override fun isTaskGroupsActual(): Boolean {
        // With no cached row, the cache date is 0, the epoch, which never falls on the same day as
        // the current time, so the cache counts as stale.
        val currentCalendar = getCurrentCalendar()
        val calendarSecond = Calendar.getInstance().apply {
            timeInMillis = getCacheDateMillis()
        }
        return isTheSameDay(currentCalendar, calendarSecond)
    }

    /**
     * A parse failure is logged and replaced by an empty TaskGroups, so getTaskGroups returns an
     * empty snapshot instead of throwing.
     */
    private fun cursorToTaskGroups(cursor: Cursor): TaskGroups {
        val data =
            cursor.getString(cursor.getColumnIndexOrThrow("task_groups"))

        return try {
            App.gson().fromJson(data, TaskGroups::class.java)
        } catch (ex: Exception) {
            Logger.info(javaClass, "Error parsing task groups: ${ex.localizedMessage}")
            TaskGroups(mutableListOf())
        }
    }

    /**
     * Compares year, month and day as seen in each calendar's own time zone. Both calendars used
     * here are in the default zone, so times on either side of local midnight differ.
     */
    private fun isTheSameDay(firstCalendar: Calendar, secondCalendar: Calendar): Boolean {
        val year1 = firstCalendar.get(Calendar.YEAR)
        val month1 = firstCalendar.get(Calendar.MONTH)
        val day1 = firstCalendar.get(Calendar.DAY_OF_MONTH)

        val year2 = secondCalendar.get(Calendar.YEAR)
        val month2 = secondCalendar.get(Calendar.MONTH)
        val day2 = secondCalendar.get(Calendar.DAY_OF_MONTH)

        return (year1 == year2 && month1 == month2 && day1 == day2)
    }

    /**
     * Takes the current time from DateTimeSynchronizer rather than the device clock, viewed in the
     * default time zone. The same time is stored as cache_date and used for the day comparison.
     */
    private fun getCurrentCalendar(): Calendar {
        return Calendar.getInstance().apply {
            timeInMillis = DateTimeSynchronizer.now().millis
            timeZone = TimeZone.getDefault()
        }
    }

    /**
     * Reads cache_date from at most one row, limited by "1", and returns 0 when the table is
     * empty.
     */
    private fun getCacheDateMillis(): Long {
        val db = DbManager.getInstance().openDatabase()
        try {
            val cursor = db.query(
                "task_groups_cache",
                arrayOf("cache_date"),
                null,
                null,
                null,
                null,
                null,
                "1"
            )
            val time = if (cursor.moveToFirst()) {
                cursor.getLong(cursor.getColumnIndex("cache_date"))
            } else {
                0L
            }
            cursor.close()
            return time
        } finally {
            DbManager.getInstance().closeDatabase()
        }
    }
}
