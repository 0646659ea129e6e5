package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera

import android.mysalesteam.ru.ordermodule.models.TargetInfo
import android.os.Bundle

/**
 * The target is stored under the "target" key and is read back with that key.
 */
fun newInstance(target: TargetInfo): PriceMonitoringFragment {
    return PriceMonitoringFragment().apply {
        arguments = Bundle().also { bundle -> bundle.putParcelable("target", target) }
    }
}
