package ru.solnotor.android.models.tasks

import com.google.gson.annotations.SerializedName

/**
 * The answer of /api/task_groups/{id}.json: one group with its tasks.
 */
data class TaskGroup(
    @SerializedName("task_group") val taskGroup: TaskList
)
