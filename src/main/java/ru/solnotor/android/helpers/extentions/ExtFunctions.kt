package ru.solnotor.android.helpers.extentions

import android.graphics.Point
import android.view.View
import android.view.WindowManager

/**
 * Function forms of the properties in ViewExt.kt and WindowManagerExt.kt: false changes nothing,
 * as there.
 */
fun View.setVisible(value: Boolean) {
    isVisible = value
}

fun View.setInvisible(value: Boolean) {
    isInvisible = value
}

fun View.setGone(value: Boolean) {
    isGone = value
}

/**
 * The function form of Int.dp: with density 2.0, getDp(10) is 5.
 */
fun getDp(value: Int): Int = value.dp

fun WindowManager.getScreenSize(): Point = screenSize
