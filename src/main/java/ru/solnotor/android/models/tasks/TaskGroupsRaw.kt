/*
 * Gson-mapped record of one task group as received, pairing the group's id and name with its
 * location and unfinished task count.
 */
package ru.solnotor.android.models.tasks

import com.google.gson.annotations.SerializedName

import ru.solnotor.android.helpers.Mockable

@Mockable
data class TaskGroupsRaw (
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("location_address") val address: String,
    @SerializedName("location_id") val locationId: Int,
    @SerializedName("unfinished_tasks_count") val unfinishedTasks: Int
)
