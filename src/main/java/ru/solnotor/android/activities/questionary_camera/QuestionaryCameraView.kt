/*
 * Declares the camera-screen calls a presenter can make on its view, and uses annotations to set
 * the Moxy strategy that each call's command uses in the generated view state.
 */
package ru.solnotor.android.activities.questionary_camera

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.solnotor.android.models.baseReport.QuestionaryPhoto

/**
 * The interface-level AddToEndSingleStrategy is the default; the four methods annotated with
 * SkipStrategy override it and reach only the views attached at call time.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface QuestionaryCameraView: MvpView {

    fun showPreviewPhoto(path: String)
    fun hidePreviewPhoto()
    @StateStrategyType(SkipStrategy::class) fun addPhoto(photo: QuestionaryPhoto)
    fun cancelPhoto()
    fun updatePhotoCount()
    fun flashButtonVisibility(isVisible: Boolean)
    fun setFlashMode(mode: Int)
    fun selectCamera(shouldUseFrontCamera: Boolean)
    fun setCameraSwitcherVisibility(hasFrontCamera: Boolean)
    @StateStrategyType(SkipStrategy::class) fun addPhotoWithoutPreview(path: String)
    @StateStrategyType(SkipStrategy::class) fun showPhotoLoading()
    fun showRemovePhotoAlert(path: String, position: Int)
    fun showGalleryImageSlider(position: Int)
    @StateStrategyType(SkipStrategy::class) fun removePhotoFromAdapter(path: String, position: Int)
    fun setEnableCapture(isEnable: Boolean)
    fun hideRemovePhotoAlert()
}
