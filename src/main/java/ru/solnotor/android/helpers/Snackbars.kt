/*
 * Builds a snackbar that shows a custom title and subtitle layout at the top of a fragment's
 * screen, in place of the usual bottom bar with a message and an action.
 */
package ru.solnotor.android.helpers

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import ru.solnotor.android.R

object Snackbars {
    fun Fragment.showTopSnack(title: String, subtitle: String, listener: View.OnClickListener?, duration: Int): Snackbar {
        val customView = LayoutInflater.from(requireContext())
                .inflate(R.layout.custom_visit_info_snack_bar, null)

        // requireView() means this can only be called while the fragment has a view. The empty
        // text is never shown because the default content is removed below.
        val snackbar = Snackbar.make(requireView(), "", duration)
                .apply { this.animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE }
        snackbar.view.setPadding(0, 0, 0, 0)

        (snackbar.view as ViewGroup).apply {
            this.removeAllViews()
            this.addView(customView)
        }

        // The cast holds only when Snackbar.make attached the bar to a CoordinatorLayout. With any
        // other parent it throws ClassCastException.
        snackbar.view.layoutParams = (snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).apply {
            gravity = Gravity.TOP
        }
        snackbar.view.setOnClickListener(listener)

        customView.findViewById<TextView>(R.id.hint_title).apply {
            if (title.isNotEmpty()) visibility = View.VISIBLE
            text = title
        }

        customView.findViewById<TextView>(R.id.hint_subtitle).apply {
            if (subtitle.isNotEmpty()) visibility = View.VISIBLE
            text = subtitle
        }

        snackbar.show()
        return snackbar
    }
}
