/*
 * Holds a price item together with the help and single-mode flags.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera

import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem

internal data class PriceItemData(val priceItem: PriceItem,
                                  val helpEnabled: Boolean,
                                  val singleMode: Boolean)
