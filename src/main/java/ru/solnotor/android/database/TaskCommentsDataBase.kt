/*
 * Caches each task's comments as Gson JSON in task_comments_cache, keyed by task_id, with the time
 * of writing. getTaskCommentsByTaskId reads and parses a task's row, and addTaskComments replaces
 * it. isTaskCommentsActual checks whether the cache date falls on today's local date.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import android.database.Cursor
import java.util.Calendar
import java.util.TimeZone
import ru.solnotor.android.App
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.tasks.TaskComments

class TaskCommentsDataBase : ITaskCommentsDataBase {

    override fun getTaskCommentsByTaskId(taskId: Int): TaskComments? {
        val db = DbManager.getInstance().openDatabase()
        try {
            // The id goes into the selection text in quotes. With several matching rows only the
            // first is parsed, and no match gives null.
            val selection = "task_id = '$taskId'"
            val cursor = db.query(
                "task_comments_cache", arrayOf("task_comments"),
                selection, null, null, null, null, null
            )

            return if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val taskComments = cursorToTaskComments(cursor)
                cursor.close()
                taskComments
            } else {
                cursor?.close()
                null
            }
        } finally {
            DbManager.getInstance().closeDatabase()
        }
    }

    override fun addTaskComments(taskComments: TaskComments, taskId: Int) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            // Deleting first leaves exactly one row for the task once the insert succeeds.
            db.execSQL("delete from task_comments_cache where task_id = '$taskId'")
            val cv = ContentValues()
            cv.put("cache_date", getCurrentCalendar().timeInMillis)
            cv.put("task_comments", App.gson().toJson(taskComments))
            cv.put("task_id", taskId)
            db.insert("task_comments_cache", null, cv)
        } finally {
            dbManager.closeDatabase()
        }
    }

    /**
     * Uses the date of whichever row the query returns first, for any task, so that entry decides
     * freshness for all tasks. An empty table gives 0, a day around 1970, and false.
     */
    override fun isTaskCommentsActual(): Boolean {
        val currentCal = getCurrentCalendar()
        val cachedCal = Calendar.getInstance().apply { timeInMillis = getCacheDateMillis() }
        return isTheSameDay(currentCal, cachedCal)
    }

    /**
     * Unparseable JSON is logged and becomes an empty TaskComments with count 0, so callers get a
     * value instead of an exception.
     */
    private fun cursorToTaskComments(cursor: Cursor): TaskComments {
        val taskComments: TaskComments
        val value = cursor.getString(cursor.getColumnIndexOrThrow("task_comments"))
        try {
            taskComments = App.gson().fromJson(value, TaskComments::class.java)
        } catch (e: Exception) {
            Logger.info(this.javaClass, "Error parsing task comments: " + e.localizedMessage)
            return TaskComments(ArrayList(), 0)
        }
        return taskComments
    }

    private fun getCacheDateMillis(): Long {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            val cursor = db.query(
                "task_comments_cache", arrayOf("cache_date"), null, null, null, null, null, "1"
            )
            val result = if (cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndex("cache_date")) else 0L
            cursor.close()
            return result
        } finally {
            dbManager.closeDatabase()
        }
    }

    /**
     * The instant comes from DateTimeSynchronizer. The zone is set afterwards, which keeps that
     * instant.
     */
    private fun getCurrentCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = DateTimeSynchronizer.now().millis
        calendar.timeZone = TimeZone.getDefault()
        return calendar
    }

    /**
     * Equal only when year, month and day of month match, so 23:59 and 00:01 on consecutive days
     * differ.
     */
    private fun isTheSameDay(cal1: Calendar, cal2: Calendar) =
        cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
        cal1[Calendar.MONTH] == cal2[Calendar.MONTH] &&
        cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
}
