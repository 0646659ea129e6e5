/*
 * Builds the request path that lists the tasks of one check-in.
 */
package ru.solnotor.android.providers.fetchers

class CheckinTaskListFetcher(val checkinId: Int) : NetworkGet() {

    override fun getUriSuffix(): String =
        "/api/tasks.json?${"checkin_id=$checkinId"}"
}
