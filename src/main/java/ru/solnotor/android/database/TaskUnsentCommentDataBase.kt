/*
 * Keeps comments that have not yet been sent in the unsent_comment_cache table, so they can be
 * shown and resent later. Each public method gets the database from the DbManager singleton and
 * closes it in a finally block, so every open is paired with a close even when a step throws. A
 * comment is written as one row. Its photo and file lists are stored as Gson JSON strings, and
 * cursorToComment parses them back. Rows are read by task and user together, and deleted by
 * comment_id.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import ru.solnotor.android.models.tasks.Comment
import ru.solnotor.android.models.tasks.Task

class TaskUnsentCommentDataBase : ITaskUnsentCommentDataBase {

    /**
     * These are the columns passed to the query. cursorToComment looks each one up by name with
     * getColumnIndexOrThrow, so a name read there but missing here makes it throw
     * IllegalArgumentException.
     */
    private val unsentCommentColumns = arrayOf(
        "creator_name", "created_at",
        "comment_id", "task_id", "user_id",
        "text_message", "photo_paths", "attached_files",
        "type", "after_status",
    )

    override fun addUnsentComment(comment: Comment) {
        val dbHelper = DbManager.getInstance()
        val db = dbHelper.openDatabase()

        try {
            val cv = ContentValues()
            cv.put("task_id", comment.taskId)
            // creatorId is nullable. A null id stays null through the safe call and is stored as
            // SQL NULL.
            cv.put("user_id", comment.creatorId?.toLong())
            cv.put("creator_name", comment.creatorName)
            // The time is stored as epoch milliseconds. cursorToComment rebuilds it with
            // DateTime(millis), which places it in the default time zone.
            cv.put("created_at", comment.createdAt.millis)
            cv.put("comment_id", comment.id.toLong())
            cv.put("text_message", comment.text)
            // Gson turns the list into a JSON array string, for example ["a.jpg","b.jpg"], which
            // is parsed back with a TypeToken on read.
            cv.put("photo_paths", Gson().toJson(comment.photos))
            cv.put("attached_files", Gson().toJson(comment.files))
            cv.put("after_status", comment.afterStatus)
            cv.put("type", comment.type)

            // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
            db.insert("unsent_comment_cache", null, cv)
        } finally {
            dbHelper.closeDatabase()
        }
    }

    override fun getUnsentCommentsByUserIdAndTaskId(userId: Int, taskId: Long): List<Comment> {
        val result = mutableListOf<Comment>()
        val db = DbManager.getInstance().openDatabase()

        try {
            // Rows must match both the task and the user. user_id holds the creatorId saved in
            // addUnsentComment.
            val selection = "task_id = '" + taskId + "'" +
                    " AND " + "user_id = '" + userId + "'"

            val cursor = db.query(
                "unsent_comment_cache",
                unsentCommentColumns, selection, null, null, null, null, null
            )

            cursor?.let {
                // On an empty cursor, moveToNext would return false at once anyway, so the result
                // stays an empty list.
                if (it.count > 0) {
                    while (it.moveToNext()) {
                        result.add(cursorToComment(it))
                    }
                }
                it.close()
            }
        } finally {
            DbManager.getInstance().closeDatabase()
        }

        return result
    }

    override fun deleteUnsentCommentById(commentId: Long) {
        val db = DbManager.getInstance().openDatabase()

        try {
            // The delete runs in a transaction. setTransactionSuccessful marks it to commit, and
            // if execSQL throws first, endTransaction rolls it back.
            db.beginTransaction()
            db.execSQL(
                "delete from " + "unsent_comment_cache" + " " +
                        "where " + "comment_id" + " = '" + commentId + "'"
            )
            db.setTransactionSuccessful()
        } finally {
            // endTransaction has to run before closeDatabase, because the transaction belongs to
            // this open connection.
            db.endTransaction()
            DbManager.getInstance().closeDatabase()
        }
    }

    /**
     * Rebuilds a Comment from one row. Message photos are not stored, so they come back empty, and
     * rows always come back flagged offline and with an error, so they can be resent.
     */
    private fun cursorToComment(cursor: Cursor): Comment {
        val columnIndexCommentId = cursor.getColumnIndexOrThrow("comment_id")
        val commentId = cursor.getLong(columnIndexCommentId)

        val columnIndexCreatedAt = cursor.getColumnIndexOrThrow("created_at")
        val milliseconds = cursor.getLong(columnIndexCreatedAt)
        val createdAt = DateTime(milliseconds)

        val columnIndexCreatorId = cursor.getColumnIndexOrThrow("user_id")
        val creatorId = cursor.getLong(columnIndexCreatorId)

        val columnIndexCreatorName = cursor.getColumnIndexOrThrow("creator_name")
        val creatorName = cursor.getString(columnIndexCreatorName)

        val columnIndexTaskId = cursor.getColumnIndexOrThrow("task_id")
        // task_id is read back as Int, while the query side takes it as a Long.
        val taskId = cursor.getInt(columnIndexTaskId)

        val columnIndexTextMessage = cursor.getColumnIndexOrThrow("text_message")
        val textMessage = cursor.getString(columnIndexTextMessage)

        val columnIndexPhotoPaths = cursor.getColumnIndexOrThrow("photo_paths")
        val photoPaths = cursor.getString(columnIndexPhotoPaths)

        val columnIndexAttachedFiles = cursor.getColumnIndexOrThrow("attached_files")
        val attachedFiles = cursor.getString(columnIndexAttachedFiles)

        val columnIndexType = cursor.getColumnIndexOrThrow("type")
        val type = cursor.getString(columnIndexType)

        val columnIndexAfterStatus = cursor.getColumnIndexOrThrow("after_status")
        val afterStatus = cursor.getString(columnIndexAfterStatus)

        // The TypeToken keeps the generic element type, so Gson builds String elements here and
        // TaskFile objects below instead of generic maps.
        val photos: ArrayList<String> = Gson().fromJson(
            photoPaths,
            object : TypeToken<ArrayList<String>>() {}.type
        )

        val files: List<Task.TaskFile> = Gson().fromJson(
            attachedFiles,
            object : TypeToken<List<Task.TaskFile>>() {}.type
        )

        // The ids were written from Int values, so narrowing with toInt gives back the same
        // numbers.
        return Comment(
            id = commentId.toInt(),
            createdAt = createdAt,
            creatorId = creatorId.toInt(),
            creatorName = creatorName,
            taskId = taskId,
            type = type,
            text = textMessage,
            afterStatus = afterStatus,
            photos = photos,
            messagePhotos = emptyList(),
            files = files,
            isOfflineMessage = true,
            hasError = true
        )
    }
}
