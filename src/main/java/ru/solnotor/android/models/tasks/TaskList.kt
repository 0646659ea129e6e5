/*
 * Holds one group's tasks as parsed by Gson, with JSON keys id and name mapped onto groupId and
 * groupName.
 */
package ru.solnotor.android.models.tasks

import com.google.gson.annotations.SerializedName

import ru.solnotor.android.helpers.Mockable

@Mockable
data class TaskList(
    @SerializedName("id") val groupId: Int,
    @SerializedName("name") val groupName: String,
    @SerializedName("tasks") val tasks: List<Task>
)
