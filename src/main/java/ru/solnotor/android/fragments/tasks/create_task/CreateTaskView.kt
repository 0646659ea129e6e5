/*
 * Commands the create-task presenter can send to its screen. The interface-level strategy makes
 * each method replay only its latest invocation.
 */
package ru.solnotor.android.fragments.tasks.create_task

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateTaskView : MvpView {

    fun enableNextButton(enable: Boolean)
    fun checkTaskNameEmpty()
    fun showTooShortDescriptionError()

}
