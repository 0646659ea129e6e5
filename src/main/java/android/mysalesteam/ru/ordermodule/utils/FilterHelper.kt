/*
 * Keeps, in their original order, the entries whose SKU barcode is exactly equal to the given
 * string.
 */
package android.mysalesteam.ru.ordermodule.utils

import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer

/**
 * The SKUs and problems whose SKU carries the scanned barcode.
 */
object FilterHelper {

    /**
     * An entry with a null sku or a null barcode never matches, because the argument is a non-null
     * String.
     */
    fun filterSkuByBarcode(containers: List<SkuProblemContainer>, barcode: String): List<SkuProblemContainer> =
            containers.filter { it.sku?.barcode == barcode }

    fun filterProblemsByBarcode(problems: List<SkuProblem>, barcode: String): List<SkuProblem> =
            problems.filter { it.sku?.barcode == barcode }
}
