package ru.solnotor.android.helpers

import android.content.SharedPreferences
import android.preference.PreferenceManager

import ru.solnotor.android.App

/**
 * Values kept in the default preferences, under the keys SplashRepository and AuthRepository
 * also use.
 */
object Prefs {

    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(App.getInstance())

    var appVersion: String
        get() = prefs.getString("app_version", "")!!
        set(value) = prefs.edit().putString("app_version", value).apply()

    var isUpdateRequired: Boolean
        get() = prefs.getBoolean("server_min_app_version", false)
        set(value) = prefs.edit().putBoolean("server_min_app_version", value).apply()

    /** The questionnaire phrase read from the last QR code of a visit. */
    var qrQuestionaryPhrase: String
        get() = prefs.getString("qr_questionary_phrase", "")!!
        set(value) = prefs.edit().putString("qr_questionary_phrase", value).apply()
}
