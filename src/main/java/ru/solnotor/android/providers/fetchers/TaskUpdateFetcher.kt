/*
 * Builds the JSON body that sets a task's status, with an optional message, and aims the
 * NetworkPut base at /api/tasks/<taskId>.json.
 */
package ru.solnotor.android.providers.fetchers

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import ru.solnotor.android.helpers.logs.Logger

class TaskUpdateFetcher(
    private val taskId: Int,
    private val status: String,
    private val message: String
): NetworkPut() {
    override fun getUriSuffix() = "/api/tasks/$taskId.json"

    override fun getEntity(): RequestBody? {
        try {
            return JSONObject().put("task", JSONObject().apply {
                this.put("status", status)
                // An empty message leaves the text key out. For example, status "done" with
                // message "" gives {"task":{"status":"done"}}.
                if (message.isNotEmpty()) {
                    this.put("text", message)
                }
            }).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            Logger.exception(TaskCreateFetcher::class.java, e)
            throw IOException(e)
        }
    }

    /**
     * Passes straight to the NetworkPut check, so status handling matches the base.
     */
    override fun checkStatusCode(response: Response?) {
        super.checkStatusCode(response)
    }
}
