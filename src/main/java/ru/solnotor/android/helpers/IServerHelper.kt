package ru.solnotor.android.helpers

/**
 * The servers the app talks to: the main API and the analytics site, with the lists a tester can
 * pick them from.
 */
interface IServerHelper {

    var mainApiUrl: String

    var analyticsApiUrl: String

    val mainServers: Array<String>

    val analyticsServers: Array<String>

    val isProduction: Boolean
}
