/*
 * Gson shape of a check-in task page: the items plus the total count.
 */
package ru.solnotor.android.models.tasks.checkin_task

import com.google.gson.annotations.SerializedName

data class CheckinTasks(
    @SerializedName("data")
    val tasks: List<CheckinTask>,
    val total_count: Int
)
