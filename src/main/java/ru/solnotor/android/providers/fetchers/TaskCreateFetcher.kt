/*
 * Builds the JSON body for creating a task, tying it to either a check-in or a location and
 * embedding photos and files inline as Base64. Photos are read from filesystem paths, and files
 * from content URI strings through the app's ContentResolver, all inside getEntity. Optional
 * fields are left out rather than sent empty. Any failure is logged and rethrown as IOException.
 */
package ru.solnotor.android.providers.fetchers

import android.net.Uri
import android.util.Base64
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.IOException
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.commons.io.FileUtils
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import ru.solnotor.android.App
import ru.solnotor.android.helpers.logs.Logger

class TaskCreateFetcher(
    private val locationId: Int,
    private val checkinId: Int?,
    private val description: String,
    private val executorId: Int,
    private val deadlineDateTime: DateTime?,
    private val photos: ArrayList<String?>,
    private val files: List<String?>
) : NetworkPost() {
    override fun getUriSuffix() = "/api/tasks.json"

    override fun getEntity(): RequestBody? {
        try {
            return JSONObject().put("task", JSONObject().apply {
                // Only one target key is sent. A checkinId of null or 0 falls back to location_id,
                // and any other value sends checkin_id alone. For example, checkinId 42 with
                // locationId 7 gives {"checkin_id":42}, and the 7 is dropped.
                when (checkinId) {
                    null -> this.put("location_id", locationId)
                    0 -> this.put("location_id", locationId)
                    else -> this.put("checkin_id", checkinId)
                }
                this.put("description", description)
                // An executorId of 0 counts as no executor, so the key is omitted.
                if (executorId != 0) this.put("executor_id", executorId)
                // Joda's DateTime.toString() gives ISO 8601 text with an offset. A null deadline
                // leaves deadline_date out.
                deadlineDateTime?.let { this.put("deadline_date", deadlineDateTime.toString()) }
                JSONArray().apply {
                    // The photos array is sent even when empty. Each path is read whole into
                    // memory and tagged image/jpg.
                    photos.forEach { photoPath ->
                        File(photoPath).let {
                            this.put(JSONObject(mapOf("filename" to it.name, "content_type" to "image/jpg",
                                    "data" to String(Base64.encode(FileUtils.readFileToByteArray(it), Base64.DEFAULT)))))
                        }
                    }
                }.let { this.put("photos", it) }
                JSONArray().apply {
                    // Each string is parsed as a Uri. Name and type come from
                    // DocumentFile.fromSingleUri and may be null, while the bytes come from the
                    // ContentResolver, so a URI that cannot be opened ends in the catch as
                    // IOException.
                    files.map { Uri.parse(it) }.forEach { uri ->
                        val docFile = DocumentFile.fromSingleUri(
                            App.getInstance(),
                            uri
                        )
                        val bytes = App.getInstance().contentResolver.openInputStream(uri)?.use { it.readBytes() }
                        this.put(JSONObject(mapOf("filename" to docFile?.name, "content_type" to docFile?.type,
                            "data" to String(Base64.encode(bytes, Base64.DEFAULT)))))
                    }
                }.let { this.put("files", it) }
            }).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            Logger.exception(TaskCreateFetcher::class.java, e)
            throw IOException(e)
        }
    }
}
