/*
 * Builds the POST request that sends a list of tasks for one report in a single call. getUriSuffix
 * puts reportId in the path, and getEntity turns each TaskEntity into a JSON object. Attached
 * files and photos are read in full and inlined as Base64 text. The array is wrapped under a
 * "tasks" key and sent as a UTF-8 JSON body. Any failure while reading attachments or building
 * JSON is logged and rethrown as the IOException that getEntity declares.
 */
package ru.solnotor.android.providers.fetchers

import android.net.Uri
import android.util.Base64

import androidx.documentfile.provider.DocumentFile

import java.io.File
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.apache.commons.io.FileUtils
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

import ru.solnotor.android.App
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.tasks.TaskEntity

class TasksBulkCreateFetcher(private val reportId: Long, private val tasks: List<TaskEntity>) : NetworkPost() {
    override fun getUriSuffix(): String =
        "/api/tasks/$reportId/tasks_bulk_create.json"

    @Throws(IOException::class)
    override fun getEntity(): RequestBody = run {
            try {
                val json = JSONArray()
                tasks.forEach {
                    val jsonTask = JSONObject().apply {
                        put("question_id", it.questionId)
                        put("description", it.description)
                        // executor_id is sent only for a positive id, so a null, zero or negative
                        // executor leaves the key out entirely.
                        if (it.executorId != null && it.executorId!! > 0) {
                            put("executor_id", it.executorId!!)
                        }
                        val deadline: DateTime? = it.deadline
                        if (deadline != null) {
                            // Joda-Time's DateTime.toString() gives ISO 8601 text with the zone
                            // offset, for example 2000-01-31T12:00:00.000+03:00.
                            put("deadline_date", deadline.toString())
                        }
                        if (it.files != null) {
                            val filesJson = JSONArray()
                            // Each entry in files is a content URI string. DocumentFile supplies
                            // the display name and MIME type, and the content resolver reads the
                            // bytes.
                            it.files!!.map { fileName -> Uri.parse(fileName) }
                                    .map { DocumentFile.fromSingleUri(App.getInstance(), it)!! }
                                    .forEach { f ->
                                        val bytes =
                                                App.getInstance().contentResolver.openInputStream(f.uri)?.use { stream -> stream.readBytes() }
                                        val fileName = f.name
                                        // Base64.DEFAULT wraps its output into lines, so the data
                                        // strings contain newline characters.
                                        val content = Base64.encode(bytes, Base64.DEFAULT).toString(Charsets.UTF_8)

                                        filesJson.put(JSONObject(mapOf("filename" to fileName,
                                                "content_type" to f.type,
                                                "data" to content)))
                                    }
                            put("files", filesJson)
                        }
                        if (it.photos != null) {
                            val photoJson = JSONArray()
                            // Photos, unlike files, are plain filesystem paths read with
                            // FileUtils, and each is labelled image/jpg whatever its real type.
                            it.photos!!.forEach { photo ->
                                val file = File(photo)
                                val content = Base64.encode(FileUtils.readFileToByteArray(file), Base64.DEFAULT).toString(Charsets.UTF_8)
                                photoJson.put(JSONObject(mapOf("filename" to file.name, "content_type" to "image/jpg", "data" to content)))
                            }
                            put("photos", photoJson)
                        }
                    }
                    json.put(jsonTask)
                }
                // The server receives {"tasks":[...]}, with one object per entry in tasks and in
                // the same order.
                val nestedJson = JSONObject().put("tasks", json)

                return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), nestedJson.toString())
            } catch (e: Exception) {
                Logger.exception(TaskCreateFetcher::class.java, e)
                // Wrapping every failure, including JSON and Base64 errors, in IOException gives
                // callers one exception type to handle.
                throw IOException(e)
            }
        }
}
