/*
 * Reads and writes three booleans in one private preferences file named by PREFERENCES. Every
 * update goes through put, and every getter reads its key with its own default, so a missing key
 * never reads as an error.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner

import android.content.Context
import android.content.SharedPreferences
import android.mysalesteam.ru.ordermodule.OrderKit

/**
 * The scanner's toggles, kept in the module's preferences. Sound and vibration start on, the
 * light off.
 */
class SettingsInteractor(private val preferences: SharedPreferences) : ISettingsInteractor {

    override fun updateSoundState(state: Boolean) = put(SOUND, state)

    override fun updateLightState(state: Boolean) = put(LIGHT, state)

    override fun updateVibrationState(state: Boolean) = put(VIBRATION, state)

    override fun isLightEnabled() = preferences.getBoolean(LIGHT, false)

    override fun isVibrationEnabled() = preferences.getBoolean(VIBRATION, true)

    override fun isSoundEnabled() = preferences.getBoolean(SOUND, true)

    private fun put(key: String, state: Boolean) {
        // apply changes the in-memory value at once and saves it to disk in the background. No
        // result is returned, so a failed write is not reported here.
        preferences.edit().putBoolean(key, state).apply()
    }

    object SettingsInteractorProvider {
        @JvmStatic
        fun provide(): ISettingsInteractor = SettingsInteractor(
                OrderKit.getInstance().context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
    }

    private companion object {
        const val PREFERENCES = "ORDER_BARCODE_SCANNER"
        const val SOUND = "sound_enabled"
        const val LIGHT = "light_enabled"
        const val VIBRATION = "vibration_enabled"
    }
}
