/*
 * Pairs the comments under "messages" with the separate "count" value from the same JSON object.
 */
package ru.solnotor.android.models.tasks

import com.google.gson.annotations.SerializedName
import ru.solnotor.android.helpers.Mockable

@Mockable
data class TaskComments(
    @SerializedName("messages")
    val messages: List<Comment>,

    @SerializedName("count")
    val count: Int
)
