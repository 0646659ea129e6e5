/*
 * Extensions for view visibility, enabled look, height, scale and slide animations, margins and
 * snackbars, plus a helper that opens a URL through an ACTION_VIEW intent.
 */
package ru.solnotor.android.helpers.extentions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DimenRes

import com.google.android.material.snackbar.Snackbar

/**
 * Only assigning true changes visibility; assigning false leaves it as it is, and the same holds
 * for isInvisible and isGone below.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        if (value && !isVisible) visibility = View.VISIBLE
    }

var View.isInvisible: Boolean
    get() = visibility == View.INVISIBLE
    set(value) {
        if (value && !isInvisible) visibility = View.INVISIBLE
    }

var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        if (value && !isGone) visibility = View.GONE
    }

/**
 * Disabled views are also drawn at half opacity.
 */
fun View.setEnable(isEnable: Boolean) {
    if (isEnable) {
        this.isEnabled = true
        this.alpha = 1f
    } else {
        this.isEnabled = false
        this.alpha = 0.5f
    }
}

/**
 * Animates the layout height over 300 ms from the measured height to that plus the given height,
 * reassigning layoutParams each frame so the view relayouts; from 200 px with height 100 it grows
 * to 300 px. Before the first measure, measuredHeight is 0.
 */
fun View.increaseViewSize(height: Int) {
    ValueAnimator.ofInt(this.measuredHeight, this.measuredHeight + height).run {
        duration = 300
        addUpdateListener {
            val newContainerSize = (this@run.animatedValue as Int)
            val params = this@increaseViewSize.layoutParams
            params.height = newContainerSize
            this@increaseViewSize.layoutParams = params
        }
        start()
    }
}

fun View.scaleUp(scale: Float, duration: Long) {
    animate()
        .scaleX(scale)
        .scaleY(scale)
        .setDuration(duration)
        .start()
}

fun View.scaleDown() {
    animate()
        .scaleX(0f)
        .scaleY(0f)
        .setDuration(200)
        .start()
}

/**
 * Moves the view down by its own height, then marks it GONE when the animation ends; slideUp
 * reverses this, making it VISIBLE as the move back to zero starts.
 */
fun View.slideDown() {
    animate()
        .translationY(this.height.toFloat())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@slideDown.isGone = true
            }
        })
        .setDuration(300)
        .start()
}

fun View.slideUp() {
    animate()
        .translationY(0f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                this@slideUp.isVisible = true
            }
        })
        .setDuration(300)
        .start()
}

/**
 * Установка обычных отступов в пикселях
 * [left]/[top]/[right]/[bottom] - отступов (если `null` то отступ не изменяется)
 */
fun View.setMargin(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.also {
        // If layoutParams are not MarginLayoutParams nothing changes; otherwise null sides keep
        // their current margin and the params are reassigned so the view relayouts.
        it.setMargins(
            left ?: it.leftMargin,
            top ?: it.topMargin,
            right ?: it.rightMargin,
            bottom ?: it.bottomMargin
        )
    }?.let { layoutParams = it }
}

/**
 * Установка иозменнных отступов в пикселях отступов из идентификаторов ресурсов
 * [left]/[top]/[right]/[bottom] - отступов (если `null` то отступ не изменяется)
 */
fun View.setMarginRes(
    @DimenRes left: Int? = null,
    @DimenRes top: Int? = null,
    @DimenRes right: Int? = null,
    @DimenRes bottom: Int? = null
) = setMargin(
        left?.let { resources.getDimensionPixelSize(it) },
        top?.let { resources.getDimensionPixelSize(it) },
        right?.let { resources.getDimensionPixelSize(it) },
        bottom?.let { resources.getDimensionPixelSize(it) }
)

/**
 * Shows a short snackbar anchored to this view and returns it so the caller can keep working with
 * it.
 */
fun View.snackBar(message: CharSequence): Snackbar =
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).apply { show() }

fun openWebPage(context: Context, url: String) {
    Intent(
        Intent.ACTION_VIEW,
        Uri.parse(url)
    ).let(context::startActivity)
}
