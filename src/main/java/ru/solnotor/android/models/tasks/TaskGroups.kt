package ru.solnotor.android.models.tasks

import com.google.gson.annotations.SerializedName

/**
 * The answer of /api/task_groups.json, also kept as the groups cache.
 */
data class TaskGroups(
    @SerializedName("task_groups") val taskGroups: MutableList<TaskGroupsRaw>
)
