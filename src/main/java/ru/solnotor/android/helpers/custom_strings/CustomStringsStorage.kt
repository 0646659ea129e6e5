/*
 * Persists the override set as one Gson JSON string under "custom_strings" in the default shared
 * preferences. Any failure while reading or parsing yields a fresh CustomStrings.
 */
package ru.solnotor.android.helpers.custom_strings

import android.content.SharedPreferences
import android.preference.PreferenceManager
import ru.solnotor.android.App
import ru.solnotor.android.models.CustomStrings

class CustomStringsStorage : ICustomStringsStorage {

    override fun update(strings: CustomStrings) {
        val json = App.gson().toJson(strings)
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so an immediate get() already sees the new JSON.
        getDefaultSharedPreferences().edit().putString("custom_strings", json).apply()
    }

    override fun get(): CustomStrings {
        return try {
            val json = getDefaultSharedPreferences().getString("custom_strings", "")
            App.gson().fromJson(json, CustomStrings::class.java)
        } catch (e: Exception) {
            CustomStrings()
        }
    }

    override fun clear() {
        update(CustomStrings())
    }

    private fun getDefaultSharedPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance())
    }
}
