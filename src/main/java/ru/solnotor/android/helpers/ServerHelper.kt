/*
 * Decides which backend and analytics base URLs the app talks to. Release builds always get the
 * production URLs. Any other build reads the URL stored in default shared preferences under a
 * per-service key, and falls back to a staging URL when nothing is stored. The setters write that
 * preference, the server arrays list the choices that can be stored, and isProduction compares the
 * current main URL with production.
 */
package ru.solnotor.android.helpers

import android.preference.PreferenceManager

import ru.solnotor.android.App

object ServerHelper : IServerHelper {

    // prod servers
    private const val PRODUCTION = "https://app.prod.example"

    // staging servers
    private const val PRED_PRODUCTION = "https://predprod.dev.example"

    // dynamic staging servers
    private const val FENKO_STAGING = "https://fenko.dev.example"
    private const val RIRKO_STAGING = "https://rirko.dev.example"
    private const val POFIK_STAGING = "https://pofik.dev.example"
    private const val LOMIK_STAGING = "https://lomik.dev.example"
    private const val TONIK_STAGING = "https://tonik.dev.example"
    private const val QA_STAGING = "https://qa.dev.example"

    // analytics servers
    private const val ANALYTICS_PRODUCTION = "https://webstat.prod.example"
    private const val ANALYTICS_STAGING = "https://webstat.dev.example"

    // dynamic servers keys
    private const val MAIN_TESTSERVER = "testserver"
    private const val ANALYTICS_TESTSERVER = "analytics_testserver"

    /**
     * Each read goes back to preferences, so a value set here shows up on the next read. In a
     * release build the setter still writes the key, but the getter ignores it.
     */
    override var mainApiUrl: String
        get() = loadApiUrl()
        set(value) = setServerToPrefs(MAIN_TESTSERVER, value)

    override var analyticsApiUrl: String
        get() = loadAnalyticsApiUrl()
        set(value) = setServerToPrefs(ANALYTICS_TESTSERVER, value)

    /**
     * A new array is built on every access, so callers may modify the returned copy freely.
     */
    override val mainServers
        get() = arrayOf(
                PRODUCTION, PRED_PRODUCTION,
                FENKO_STAGING, RIRKO_STAGING, POFIK_STAGING, LOMIK_STAGING, TONIK_STAGING, QA_STAGING)

    override val analyticsServers
        get() = arrayOf(
                ANALYTICS_PRODUCTION, ANALYTICS_STAGING)

    /**
     * Returns true in a release build and false in a non-release build that points at any staging
     * server.
     */
    override val isProduction: Boolean
        get() = mainApiUrl == PRODUCTION

    private fun loadApiUrl(): String {
        return if (App.isRelease()) PRODUCTION else getServerFromPrefs(MAIN_TESTSERVER, FENKO_STAGING)
    }

    private fun loadAnalyticsApiUrl(): String {
        return if (App.isRelease()) ANALYTICS_PRODUCTION else getServerFromPrefs(ANALYTICS_TESTSERVER, ANALYTICS_STAGING)
    }

    private fun getServerFromPrefs(service: String, defaultServer: String): String {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance().applicationContext)
                .getString(service, defaultServer)!!
    }

    private fun setServerToPrefs(service: String, server: String) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the next
        // getter call already sees the new URL.
        val preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance().applicationContext).edit()
        preferences.putString(service, server)
        preferences.apply()
    }
}
