/*
 * Window helpers for an Activity: they set or clear the fullscreen flag to hide or show the status
 * bar, and swap the navigation bar color.
 */
package ru.solnotor.android.commonslib.view

import android.app.Activity
import android.view.WindowManager

fun hideStatusBar(activity: Activity) {
    activity.window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun showStatusBar(activity: Activity) {
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * Returns the color that was set before, so the caller can put it back later.
 */
fun setNavigationBarColor(activity: Activity, color: Int): Int {
    val currentColor = activity.window.navigationBarColor
    activity.window.navigationBarColor = color
    return currentColor
}
