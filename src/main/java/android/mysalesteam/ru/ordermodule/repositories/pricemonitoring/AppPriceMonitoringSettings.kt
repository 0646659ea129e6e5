/*
 * Keeps the price monitoring camera choices in the default shared preferences: the flash mode as a
 * lowercase string, plus flags for camera help and single mode. Each call fetches the preferences
 * anew. Writes use apply, so later reads see the new value at once while the disk write happens in
 * the background. Both flags read as false until they are written.
 */
package android.mysalesteam.ru.ordermodule.repositories.pricemonitoring

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.otaliastudios.cameraview.Flash

internal class AppPriceMonitoringSettings(private val context: Context) : PriceMonitoringSettings {
    override fun readFlashMode(): Flash {
        // A missing key reads as "off", and any unknown stored string also falls back to
        // Flash.OFF, so reading the flash mode never throws.
        val flash = getPreferences().getString(FLASH_KEY, "off")
        return when (flash) {
            "on" -> Flash.ON
            "off" -> Flash.OFF
            "auto" -> Flash.AUTO
            "torch" -> Flash.TORCH
            else -> Flash.OFF
        }
    }

    override fun writeFlashMode(mode: Flash) {
        // Mirrors the read mapping so that the four modes round-trip; any other Flash value throws
        // instead of being stored.
        val flash = when (mode) {
            Flash.OFF -> "off"
            Flash.ON -> "on"
            Flash.AUTO -> "auto"
            Flash.TORCH -> "torch"
            else -> throw IllegalArgumentException("Unknown flash $mode")
        }
        getPreferences().edit().putString(FLASH_KEY, flash).apply()
    }

    override fun readCameraHelpEnabled(): Boolean =
        getPreferences().getBoolean(CAMERA_HELP_ENABLED_KEY, false)

    override fun writeCameraHelpEnabled(enabled: Boolean) {
        getPreferences().edit().putBoolean(CAMERA_HELP_ENABLED_KEY, enabled).apply()
    }

    override fun writeSingleModeEnabled(enabled: Boolean) {
        getPreferences().edit().putBoolean(CAMERA_SINGLE_MODE_ENABLED_KEY, enabled).apply()
    }

    override fun readSingleModeEnabled(): Boolean {
        return getPreferences().getBoolean(CAMERA_SINGLE_MODE_ENABLED_KEY, false)
    }

    private fun getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        private const val FLASH_KEY = "order_price_monitoring_flash_mode"
        private const val CAMERA_HELP_ENABLED_KEY = "order_price_monitoring_camera_help_enabled"
        private const val CAMERA_SINGLE_MODE_ENABLED_KEY = "order_price_monitoring_camera_single_mode"
    }
}
