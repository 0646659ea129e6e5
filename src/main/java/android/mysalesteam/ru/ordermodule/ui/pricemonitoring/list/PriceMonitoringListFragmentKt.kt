/*
 * Provides the factory that builds the list fragment with its target stored in the arguments
 * bundle.
 */
@file:JvmName("PriceMonitoringListFragmentKt")

package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list

import android.mysalesteam.ru.ordermodule.models.TargetInfo
import android.mysalesteam.ru.ordermodule.ui.Extras
import android.os.Bundle

/**
 * Use this rather than the constructor, because onViewCreated throws without the target.
 */
fun newInstance(target: TargetInfo): PriceMonitoringListFragment {
    return PriceMonitoringListFragment().apply {
        arguments = Bundle().apply { putParcelable(Extras.TARGET, target) }
    }
}
