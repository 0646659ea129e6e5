/*
 * Callback a view implements to show the info view for a given type.
 */
package ru.solnotor.android.interfaces

import ru.solnotor.android.models.DemoData

interface ITapTargetInfoView {
    fun showInfoView(type: DemoData.InfoViewType)
}
