/*
 * Holds the sound, light and vibration settings that the presenter writes on each toggle and reads
 * on attach.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner

interface ISettingsInteractor {
    fun updateSoundState(state: Boolean)
    fun updateLightState(state: Boolean)
    fun updateVibrationState(state: Boolean)
    fun isLightEnabled(): Boolean
    fun isVibrationEnabled(): Boolean
    fun isSoundEnabled(): Boolean
}
