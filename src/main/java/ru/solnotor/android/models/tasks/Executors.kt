/*
 * Wraps the JSON "users" array as a list of Executor entries.
 */
package ru.solnotor.android.models.tasks

import com.google.gson.annotations.SerializedName
import ru.solnotor.android.helpers.Mockable

@Mockable
data class Executors(
    @SerializedName("users")
    val executors: List<Executor>
) {
    data class Executor(
        val id: Int,
        val name: String,
        val rank: String,
        var isChecked: Boolean = false
    )
}
