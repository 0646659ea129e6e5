/*
 * Reads a JSON reply holding a code, a task id taken from the "id" key and a task group id.
 */
package ru.solnotor.android.models.tasks

import com.google.gson.annotations.SerializedName

data class CreatedTaskAnswer(
    @SerializedName("code")
    val code: Int,

    @SerializedName("id")
    val taskId: Int,

    @SerializedName("task_group_id")
    val groupId: Int
)
