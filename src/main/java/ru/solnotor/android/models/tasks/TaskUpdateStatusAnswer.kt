/*
 * Gson target for a task status update reply, carrying a numeric code and the task's status
 * string.
 */
package ru.solnotor.android.models.tasks

import com.google.gson.annotations.SerializedName

data class TaskUpdateStatusAnswer(
        @SerializedName("code") val code: Int,
        @SerializedName("task_status") val status: String
)
