/*
 * Declares the screen callbacks a presenter drives for one location: progress and error states for
 * task and planogram loading, a dialog, the visit button, and navigation to the task list, wall
 * and planogram screens.
 */
package ru.solnotor.android.activities.location_actions

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.solnotor.android.models.PlanogramFile

/**
 * With SkipStrategy set on the whole interface, a command reaches only the views attached at call
 * time and is not kept for later replay.
 */
@StateStrategyType(SkipStrategy::class)
@JvmSuppressWildcards
interface LocationActionsView : MvpView {

    fun showLoadingTasks()

    fun hideLoadingTasks()

    fun showErrorLoadingTasks()

    fun hideErrorLoadingTasks()

    fun showAlertDialog()

    fun openTaskListActivity(name: String, address: String, groupId: Int, locationId: Int)

    fun openWallActivity(name: String, address: String, locationId: Long)

    fun updateView(groupId: Int, unfinishedTaskCount: Int)

    fun visitButtonVisibility(isInRadius: Boolean, isGpsEnabled: Boolean)

    fun showEmptyPlanogramsMessage()

    fun openPlanogramActivity(name: String, address: String, planogramFiles: List<PlanogramFile>)

    fun showLoadingPlanograms()

    fun hideLoadingPlanograms()

    fun showLoadingPlanogramsError()

    fun hideLoadingPlanogramsError()

    fun addPlanogramFiles(files: List<PlanogramFile>)
}
