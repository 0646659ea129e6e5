package ru.solnotor.android.models.tasks

import com.google.gson.annotations.SerializedName

/**
 * The answer of /api/task_groups/find_by_location/{id}.json: the trade point's task group, if any.
 * status is "not_created" when the trade point has no group; id is then null.
 */
data class TaskGroupInfo(
    @SerializedName("task_groups") val taskGroups: GroupInfo
) {
    data class GroupInfo(
        @SerializedName("id") val id: Int?,
        @SerializedName("status") val status: String,
        @SerializedName("unfinished_task_count") val unfinishedTaskCount: Int?
    )
}
