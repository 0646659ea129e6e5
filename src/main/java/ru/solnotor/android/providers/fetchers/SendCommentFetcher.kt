/*
 * Builds the JSON body for posting a comment on a task, embedding each attachment inline as Base64
 * text. Photos are read from filesystem paths, and other files from DocumentFile entries through
 * the app's ContentResolver. All of this is read into memory during getEntity, and any failure is
 * logged and rethrown as IOException.
 */
package ru.solnotor.android.providers.fetchers

import android.util.Base64
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.commons.io.FileUtils
import org.json.JSONArray
import org.json.JSONObject
import ru.solnotor.android.App
import ru.solnotor.android.helpers.logs.Logger

class SendCommentFetcher (
        private val taskId: Int,
        private val text: String,
        private val photos: List<String?>?,
        private val files: List<DocumentFile>?
): NetworkPost() {
    override fun getUriSuffix() = "/api/task_messages.json"

    override fun getEntity(): RequestBody? {
        try {
            return JSONObject().put("message", JSONObject().apply {
                this.put("task_id", taskId)
                this.put("text", text)
                JSONArray().apply {
                    // A null photos list still puts an empty api_photos array, so the key is
                    // always sent. Each photo is read whole and tagged image/jpg whatever it
                    // holds, and Base64.DEFAULT inserts line breaks into the encoded text.
                    photos?.forEach { photoPath ->
                        File(photoPath).let {
                            this.put(JSONObject(mapOf("filename" to it.name, "content_type" to "image/jpg",
                                    "data" to String(Base64.encode(FileUtils.readFileToByteArray(it), Base64.DEFAULT)))))
                        }
                    }
                }.let { this.put("api_photos", it) }
                JSONArray().apply {
                    files?.forEach {
                        // Name and type come from the DocumentFile. If openInputStream returns
                        // null, the null byte array fails inside Base64.encode and reaches the
                        // catch below as IOException.
                        this.put(JSONObject(mapOf("filename" to it.name, "content_type" to it.type,
                                "data" to String(Base64.encode(App.getInstance().contentResolver.openInputStream(it.uri)?.use { stream -> stream.readBytes() }, Base64.DEFAULT)))))
                    }
                }.let { this.put("files", it) }
            }).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            Logger.exception(TaskCreateFetcher::class.java, e)
            throw IOException(e)
        }
    }
}
