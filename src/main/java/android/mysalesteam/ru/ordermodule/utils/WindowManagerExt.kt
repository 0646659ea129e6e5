/*
 * Extension properties read display sizes from a WindowManager and convert between pixels and dp
 * using the system display density.
 */
package android.mysalesteam.ru.ordermodule.utils

import android.content.res.Resources
import android.graphics.Point
import android.view.WindowManager

val WindowManager.windowSize: Point
    get() = Point().also { defaultDisplay.getSize(it) }

val WindowManager.screenSize: Point
    get() = Point().also { defaultDisplay.getRealSize(it) }

val Int.dp: Int
    get() {
        val r = Resources.getSystem()
        // Truncates toward zero: at density 2.0, 45 px gives 22.5, then 22.
        val dp = this / r.displayMetrics.density
        return dp.toInt()
    }

val Int.px: Int
    get() {
        val r = Resources.getSystem()
        val px = this * r.displayMetrics.density
        return px.toInt()
    }
