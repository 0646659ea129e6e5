/*
 * Requests every task group through the SyncTimeGet base, with no parameters.
 */
package ru.solnotor.android.providers.fetchers

class TaskGroupsFetcher: SyncTimeGet() {
    override fun getUriSuffix() = "/api/task_groups.json"
}
