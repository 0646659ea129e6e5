/*
 * Describes one task message read from JSON, where Gson fills each annotated property from the
 * snake_case key named in its @SerializedName. Photos come in two fields: plain strings under
 * "photos" and Task.TaskPhoto objects under "message_photos". Attached files come as Task.TaskFile
 * entries.
 */
package ru.solnotor.android.models.tasks

import androidx.documentfile.provider.DocumentFile
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import ru.solnotor.android.helpers.Mockable

@Mockable
data class Comment(
    @SerializedName("id")
    val id: Int,
    @SerializedName("created_at")
    val createdAt: DateTime,
    @SerializedName("creator_id")
    val creatorId: Int?,
    @SerializedName("creator_name")
    val creatorName: String?,
    @SerializedName("task_id")
    val taskId: Int,

    @SerializedName( "type")
    val type: String,

    @SerializedName("text")
    val text: String?,

    @SerializedName( "after_status")
    val afterStatus: String,

    @SerializedName("photos")
    val photos: ArrayList<String>,

    @SerializedName("message_photos")
    val messagePhotos: List<Task.TaskPhoto>,

    @SerializedName( "files")
    val files: List<Task.TaskFile>,

    var docFiles: List<DocumentFile>? = emptyList(),

    var hasError: Boolean = false,

    var isOfflineMessage: Boolean = false
)
