/*
 * Gives Moxy a new QuestionaryCameraView$$State as the view state for QuestionaryCameraPresenter.
 */
package ru.solnotor.android.activities.questionary_camera

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `QuestionaryCameraPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {

        return `QuestionaryCameraView$$State`()
    }
}
