/*
 * Contract for reading and writing the camera's flash mode and the camera help and single mode
 * flags.
 */
package android.mysalesteam.ru.ordermodule.repositories.pricemonitoring

import com.otaliastudios.cameraview.Flash

interface PriceMonitoringSettings {
    fun readFlashMode(): Flash
    fun writeFlashMode(mode: Flash)
    fun readCameraHelpEnabled(): Boolean
    fun writeCameraHelpEnabled(enabled: Boolean)
    fun writeSingleModeEnabled(enabled: Boolean)
    fun readSingleModeEnabled(): Boolean
}
