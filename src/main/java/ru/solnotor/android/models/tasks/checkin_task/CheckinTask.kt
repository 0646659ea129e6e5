/*
 * Models a check-in task as read from JSON: the task record plus nested creator, executor and
 * location types, reusing Task's photo and file types.
 */
package ru.solnotor.android.models.tasks.checkin_task

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

import ru.solnotor.android.models.tasks.Task

data class CheckinTask(
        val created_at: DateTime,
        val creator: Creator?,
        val deadline_date: DateTime,
        val description: String,
        val executor: Executor?,
        val file_count: Int,
        val id: Int,
        val is_overdued: Boolean,
        val last_message: Any,
        val location: Location,
        val message_count: Int,
        val performed_at: DateTime,
        val performer: Any,
        val status: String?,
        val task_type: String,
        @SerializedName("lon")
        val long: Float,
        @SerializedName("lat")
        val lat: Float,
        @SerializedName("photos")
        val photos: List<Task.TaskPhoto>?,
        @SerializedName("files")
        val files: List<Task.TaskFile>?
) {
    data class Executor(
            val id: Int,
            val name: String,
            val rank: String
    )

    data class Location(
            val address: String,
            val id: Int,
            val name: String
    )

    /**
     * Creator has the same id, name and rank shape as Executor but stays a separate type.
     */
    data class Creator(
            val id: Int,
            val name: String,
            val rank: String
    )
}
