/*
 * Caches one TaskGroup per group id as JSON in task_list_cache, together with the time each was
 * written. addTaskList replaces the row for its group. getTaskListByGroupId reads that row back,
 * and isTaskListActual checks whether its write time falls on the same calendar day as the
 * synchronized current time. Each database access opens and closes the database through DbManager.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import android.database.Cursor

import java.util.Calendar
import java.util.TimeZone

import ru.solnotor.android.App
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.tasks.TaskGroup
import ru.solnotor.android.models.tasks.TaskList

class TaskListDataBase: ITaskListDataBase {
    /**
     * Returns the cached list for a group, or null when the group has no row; only the first
     * matching row is read.
     */
    override fun getTaskListByGroupId(groupId: Int): TaskGroup? {
        val db = DbManager.getInstance().openDatabase()

        return try {
            val query = "group_id = '$groupId'"
            val cursor = db.query(
                "task_list_cache",
                arrayOf("task_list"),
                query,
                null,
                null,
                null,
                null,
                null
            )
            val taskList: TaskGroup? = if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val data = cursorToTaskList(cursor)
                data
            } else {
                null
            }
            cursor?.close()
            taskList
        } finally {
            DbManager.getInstance().closeDatabase()
        }
    }

    /**
     * The group id comes from the nested taskGroup.taskGroup.groupId. Deleting that group's row
     * first keeps one row per group and leaves other groups' caches untouched. The delete and
     * insert run without a transaction.
     */
    override fun addTaskList(taskGroup: TaskGroup) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            db.execSQL("delete from task_list_cache where group_id = '${taskGroup.taskGroup.groupId}'")
            val cv = ContentValues().apply {
                put("cache_date", getCurrentCalendar().timeInMillis)
                put(
                    "task_list",
                    App.gson().toJson(taskGroup)
                )
                put("group_id", taskGroup.taskGroup.groupId)
            }
            db.insert("task_list_cache", null, cv)
        } finally {
            dbManager.closeDatabase()
        }
    }

    // the cache is valid only on the day it was written
    override fun isTaskListActual(taskGroupId: Int): Boolean {
        val currentCalendar = getCurrentCalendar()
        val calendarSecond = Calendar.getInstance().apply {
            timeInMillis = getCacheDateMillis(taskGroupId)
        }
        return isTheSameDay(currentCalendar, calendarSecond)
    }

    /**
     * A parse failure is logged and replaced by a placeholder with group id 0, an empty name and
     * an empty list, so getTaskListByGroupId returns that placeholder instead of null.
     */
    private fun cursorToTaskList(cursor: Cursor): TaskGroup {
        val data =
            cursor.getString(cursor.getColumnIndexOrThrow("task_list"))

        return try {
            App.gson().fromJson(data, TaskGroup::class.java)
        } catch (ex: Exception) {
            Logger.info(javaClass, "Error parsing task list: ${ex.localizedMessage}")
            TaskGroup(TaskList(0, "", mutableListOf()))
        }
    }

    /**
     * Compares year, month and day in each calendar's own zone; both calendars here use the
     * default zone.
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
     * Uses the synchronized time rather than the device clock, viewed in the default time zone,
     * both when stamping cache_date and when comparing days.
     */
    private fun getCurrentCalendar(): Calendar {
        return Calendar.getInstance().apply {
            timeInMillis = DateTimeSynchronizer.now().millis
            timeZone = TimeZone.getDefault()
        }
    }

    /**
     * Reads cache_date of at most one row for the group, limited by "1", and returns 0 when the
     * group has no row.
     */
    private fun getCacheDateMillis(
        taskGroupId: Int
    ): Long {
        val db = DbManager.getInstance().openDatabase()
        try {
            val query = "group_id = '$taskGroupId'"
            val cursor = db.query(
                "task_list_cache",
                arrayOf("cache_date"),
                query,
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
