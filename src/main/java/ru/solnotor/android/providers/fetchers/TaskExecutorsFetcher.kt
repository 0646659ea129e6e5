/*
 * Requests one location's users through the SyncTimeGet base, with locationId in the path.
 */
package ru.solnotor.android.providers.fetchers

class TaskExecutorsFetcher(private val locationId: Long): SyncTimeGet() {
    override fun getUriSuffix() = "/api/locations/$locationId/users.json"
}
