/*
 * Reads display sizes in pixels, both the window area and the full real size, and converts between
 * pixels and dp with the system display density.
 */
package ru.solnotor.android.helpers.extentions

import android.content.res.Resources
import android.graphics.Point
import android.view.WindowManager

val WindowManager.windowSize: Point get() = Point().also { defaultDisplay.getSize(it) }
val WindowManager.screenSize: Point get() = Point().also { defaultDisplay.getRealSize(it) }

/**
 * Truncates: at density 2.75, 10.px is 27 and 27.dp is 9.
 */
val Int.dp: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Int.px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()
