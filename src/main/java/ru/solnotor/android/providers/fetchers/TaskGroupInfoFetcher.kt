/*
 * Looks up the task group for one location, with locationId in the path of a SyncTimeGet request.
 */
package ru.solnotor.android.providers.fetchers

class TaskGroupInfoFetcher(private val locationId: Int): SyncTimeGet() {
    override fun getUriSuffix() = "/api/task_groups/find_by_location/$locationId.json"
}
