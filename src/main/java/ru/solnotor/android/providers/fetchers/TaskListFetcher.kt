/*
 * Requests one task group by its id through the SyncTimeGet base.
 */
package ru.solnotor.android.providers.fetchers

class TaskListFetcher(private val groupId: Int): SyncTimeGet() {
    override fun getUriSuffix() = "/api/task_groups/$groupId.json"
}
