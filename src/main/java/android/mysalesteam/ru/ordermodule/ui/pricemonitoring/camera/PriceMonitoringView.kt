/*
 * Commands the presenter sends to the camera screen. showData redraws for an item and mode, and
 * the enable and disable pairs toggle flash, help and single mode. The rest open the menu, other
 * screens, or navigate back.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera

import android.mysalesteam.ru.ordermodule.models.TargetInfo
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.navigation.Navigation
import android.mysalesteam.ru.ordermodule.ui.BaseView
import com.otaliastudios.cameraview.Flash

interface PriceMonitoringView : BaseView {
    fun disableFlash()
    fun enableFlash(flashMode: Flash)
    fun capturePhoto()
    fun openGallery(target: TargetInfo)
    fun showData(priceItem: PriceItem, viewMode: ViewMode, readyToFinish: Boolean)
    fun openMenu()
    fun closeMenu()
    fun disableSingleMode()
    fun enableSingleMode()
    fun enableHelp()
    fun disableHelp()
    fun openCategories()
    fun navigateBackward(navigation: Navigation)
}
