/*
 * Stores TaskEntity objects as rows of the SQLite "task" table through the database handle that
 * DbManager hands out. Each method opens the database through DbManager, does its work, and closes
 * it in a finally block, so every open is paired with a close even when a call throws. Writes turn
 * the photo and file lists into JSON text with Gson and the deadline into epoch milliseconds.
 * Reads go through cursorToTask, which reverses that mapping. Report ids are attached afterwards
 * by setReportIds per questionary, and getTasksByReportId then reads the enabled tasks carrying
 * that report id at one location.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import android.database.Cursor

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import org.joda.time.DateTime

import ru.solnotor.android.models.json.VisitAnswer
import ru.solnotor.android.models.tasks.TaskEntity
import ru.solnotor.android.models.tasks.TaskType

class TaskDataBaseImpl @Inject constructor() :
    TaskDataBase {
    /**
     * Projection passed to every query here; cursorToTask looks columns up by name and throws if
     * one it reads is not in this list.
     */
    private val taskColumns = arrayOf(
        "id",
        "report_id",
        "task_type",
        "question_id",
        "questionary_id",
        "location_id",
        "description",
        "executor_id",
        "dead_line",
        "is_enabled",
        "photo_paths",
        "attached_files",
    )

    /**
     * Inserts a row without checking for an existing task with the same question and location ids,
     * and without a transaction. When the deadline is null, dead_line is left out of the insert,
     * so its value comes from the table definition.
     */
    override fun addTask(taskEntity: TaskEntity) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()

        try {
            val cv = ContentValues().apply {
                put("report_id", taskEntity.reportId)
                put("task_type", taskEntity.type.name)
                put("question_id", taskEntity.questionId)
                put("questionary_id", taskEntity.questionaryId)
                put("location_id", taskEntity.locationId)
                put("description", taskEntity.description)
                put("executor_id", taskEntity.executorId)
                // Booleans are stored as 1 or 0; the enabled-only queries below compare is_enabled
                // against '1', and cursorToTask treats only 1 as true.
                put("is_enabled", if (taskEntity.isEnabled) 1 else 0)
                if (taskEntity.deadline != null) {
                    put("dead_line", taskEntity.deadline.millis)
                }
                // The lists are stored as JSON arrays of strings, which cursorToTask parses back
                // with a List<String> type token.
                put("photo_paths", Gson().toJson(taskEntity.photos))
                put("attached_files", Gson().toJson(taskEntity.files))
            }
            db.insert("task", null, cv)
        } finally {
            dbManager.closeDatabase()
        }
    }

    /**
     * Rewrites every column of the rows matching the entity's question and location ids inside a
     * transaction. If no row matches, update changes nothing and no row is inserted.
     */
    override fun updateTask(taskEntity: TaskEntity) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        db.beginTransaction()

        try {
            val cv = ContentValues().apply {
                put("report_id", taskEntity.reportId)
                put("task_type", taskEntity.type.name)
                put("question_id", taskEntity.questionId)
                put("questionary_id", taskEntity.questionaryId)
                put("location_id", taskEntity.locationId)
                put("description", taskEntity.description)
                put("executor_id", taskEntity.executorId)
                put("is_enabled", if (taskEntity.isEnabled) 1 else 0)
                // A null deadline stores 0, which cursorToTask reads back as no deadline.
                if (taskEntity.deadline != null) {
                    put("dead_line", taskEntity.deadline.millis)
                } else {
                    put("dead_line", 0L)
                }
                put("photo_paths", Gson().toJson(taskEntity.photos))
                put("attached_files", Gson().toJson(taskEntity.files))
            }
            // Matches on question_id and location_id, so only this location's task is overwritten.
            db.update(
                "task",
                cv,
                "question_id = ${taskEntity.questionId} AND location_id = ${taskEntity.locationId}",
                null
            )
            // Marking the transaction successful lets endTransaction commit; an exception from
            // update skips this line, so the change is rolled back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    /**
     * Removes the tasks for this question at every location, unlike updateTask and
     * updateTaskEnabled, which also match on location.
     */
    override fun deleteTaskByQuestionId(questionId: Int) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()

        try {
            db.beginTransaction()
            db.execSQL("delete from task where question_id = '${questionId}'")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    /**
     * Empties the whole task table in one transaction.
     */
    override fun deleteAll() {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        try {
            db.beginTransaction()
            db.execSQL("delete from task")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    /**
     * Removes every task of one location, across all questionaries.
     */
    override fun deleteByLocationId(locationId: Int) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()

        try {
            db.beginTransaction()
            db.execSQL("delete from task where location_id = '${locationId}'")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    /**
     * Returns the tasks of one questionary at all locations, enabled or not, or an empty list when
     * none match.
     */
    override fun getTaskByQuestionaryId(questionaryId: Int): List<TaskEntity> {
        val result = mutableListOf<TaskEntity>()
        val db = DbManager.getInstance().openDatabase()
        try {
            val query = "questionary_id = '${questionaryId}'"
            val cursor = db.query(
                "task", taskColumns, query, null, null, null, null, null
            )
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    result.add(cursorToTask(cursor))
                }
            }
            cursor?.close()
        } finally {
            DbManager.getInstance().closeDatabase()
        }
        return result
    }

    /**
     * Returns the task for a question at a location, or null when there is none. If several rows
     * share the pair, the loop keeps overwriting task, so the last row the cursor yields is
     * returned.
     */
    override fun getTaskByQuestionAndLocationId(
        questionId: Int,
        locationId: Int
    ): TaskEntity? {
        val db = DbManager.getInstance().openDatabase()
        var task: TaskEntity? = null
        try {
            val query =
                "question_id = '${questionId}' and location_id = '$locationId'"
            val cursor = db.query(
                "task", taskColumns, query, null, null, null, null, null
            )
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    task = cursorToTask(cursor)
                }
            }
            cursor?.close()
        } finally {
            DbManager.getInstance().closeDatabase()
        }
        return task
    }

    /**
     * With skipNotEnabled set, the filter also requires is_enabled = '1', so tasks switched off
     * through updateTaskEnabled are left out.
     */
    override fun getAllTasksByLocationId(locationId: Int,  skipNotEnabled: Boolean): List<TaskEntity> {
        val result = mutableListOf<TaskEntity>()
        val db = DbManager.getInstance().openDatabase()

        try {
            val query = if(skipNotEnabled) {
                "location_id = '${locationId}' and is_enabled = '1'"
            } else {
                "location_id = '${locationId}'"
            }
            val cursor = db.query(
                "task", taskColumns, query, null, null, null, null, null
            )
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    result.add(cursorToTask(cursor))
                }
            }
            cursor?.close()
        } finally {
            DbManager.getInstance().closeDatabase()
        }
        return result
    }

    /**
     * For each report, stamps its reportId on every task of its questionary at every location, all
     * within one transaction, so an exception leaves no report applied. For example, reports
     * (reportId 42, questionary 7) then (reportId 43, questionary 7) leave 43 on those tasks,
     * because later entries overwrite earlier ones.
     */
    override fun setReportIds(reports: List<VisitAnswer.Report>) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        db.beginTransaction()

        try {
            for (report in reports) {
                val cv = ContentValues().apply {
                    put("report_id", report.reportId)
                }
                db.update(
                    "task",
                    cv,
                    "questionary_id = ${report.questionaryId}",
                    null
                )
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    /**
     * Finds enabled tasks at one location linked to a report. Tasks come back here only after
     * setReportIds has stamped the report id onto their questionary, or after they were written
     * with it.
     */
    override fun getTasksByReportId(reportId: Long, locationId: Int): List<TaskEntity> {
        val result = mutableListOf<TaskEntity>()
        val db = DbManager.getInstance().openDatabase()
        try {
            val query = "report_id = '$reportId' and location_id = '$locationId' and is_enabled = '1'"
            val cursor = db.query(
                "task", taskColumns, query, null, null, null, null, null
            )
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    result.add(cursorToTask(cursor))
                }
            }
            cursor?.close()
        } finally {
            DbManager.getInstance().closeDatabase()
        }
        return result
    }

    /**
     * Changes only the enabled flag of the task for this question and location, leaving every
     * other column as stored, whereas updateTask rewrites them all.
     */
    override fun updateTaskEnabled(questionId: Int, locationId: Int, isEnabled: Boolean) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        db.beginTransaction()
        try {
            val cv = ContentValues().apply {
                put("is_enabled", if (isEnabled) 1 else 0)
            }
            db.update(
                "task",
                cv,
                "question_id = $questionId AND location_id = $locationId",
                null
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    /**
     * Maps the row the cursor currently points at into a TaskEntity; the caller must have moved
     * the cursor onto a row first.
     */
    private fun cursorToTask(
        cursor: Cursor
    ): TaskEntity {
        // valueOf throws IllegalArgumentException for a name that matches no TaskType constant.
        // Names written by addTask and updateTask come from type.name, so they round-trip.
        val taskType = TaskType.valueOf(
            cursor.getString(
                cursor.getColumnIndexOrThrow(
                    "task_type"
                )
            )
        )
        val reportId =
            cursor.getLong(cursor.getColumnIndexOrThrow("report_id"))
        val questionId =
            cursor.getInt(cursor.getColumnIndexOrThrow("question_id"))
        val questionaryId =
            cursor.getInt(cursor.getColumnIndexOrThrow("questionary_id"))
        val locationId =
            cursor.getInt(cursor.getColumnIndexOrThrow("location_id"))
        val description =
            cursor.getString(cursor.getColumnIndexOrThrow("description"))
        val executorId =
            cursor.getInt(cursor.getColumnIndexOrThrow("executor_id"))
        val deadLine =
            cursor.getLong(cursor.getColumnIndexOrThrow("dead_line"))
        val paths =
            cursor.getString(cursor.getColumnIndexOrThrow("photo_paths"))
        val attachedFiles =
            cursor.getString(cursor.getColumnIndexOrThrow("attached_files"))
        val isEnabled =
            cursor.getInt(cursor.getColumnIndexOrThrow("is_enabled")) == 1
        val photos: MutableList<String> = Gson().fromJson(
            paths, object : TypeToken<List<String>>() {}.type
        )
        val files: MutableList<String> = Gson().fromJson(
            attachedFiles, object : TypeToken<List<String>>() {}.type
        )
        // a stored dead line of 0 means that none is set
        val dateTime = if (deadLine > 0) DateTime(deadLine) else null
        return TaskEntity(
            type = taskType,
            reportId = reportId,
            questionId = questionId,
            questionaryId = questionaryId,
            locationId = locationId,
            description = description,
            executorId = executorId,
            deadline = dateTime,
            isEnabled = isEnabled,
            photos = photos,
            files = files
        )
    }
}
