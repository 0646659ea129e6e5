/*
 * Requests one task's comments through the SyncTimeGet base, passing taskId as a query parameter.
 */
package ru.solnotor.android.providers.fetchers

class TaskCommentsFetcher(private val taskId: Int): SyncTimeGet() {
    override fun getUriSuffix() = "/api/task_messages.json?task_id=$taskId"
}
