/*
 * Runs a questionnaire camera screen. On attach it starts location tracking and tells the view
 * which camera to show and whether to offer a switcher. Captured bytes are written to a new file,
 * which is then either previewed or added at once. Saving a preview stamps the photo on an IO
 * thread with a location and the synchronized time, then adds it to the view. Removal, flash
 * cycling and camera toggling each update the repository first and then the view state.
 */
package ru.solnotor.android.activities.questionary_camera

import android.location.Location
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import moxy.InjectViewState
import moxy.MvpPresenter
import org.joda.time.DateTime
import ru.solnotor.android.activities.camera.CameraContract
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.helpers.PhotoHelper
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker
import ru.solnotor.android.models.TradePointStampAttrs
import ru.solnotor.android.models.baseReport.QuestionaryPhoto

@InjectViewState
class QuestionaryCameraPresenter(
    private val cameraRepository: CameraContract.Repository,
    locationTracker: IUserLocationTracker,
    private val interactor: IQuestionaryCameraInteractor
) : MvpPresenter<QuestionaryCameraView>() {


    /**
     * Holds stamping subscriptions, which detachView clears so that pending stamping ends with the
     * view.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds database-save subscriptions in a separate container, so the clear in detachView does
     * not touch them.
     */
    private val saveDisposables = CompositeDisposable()
    private val userLocationTracker: IUserLocationTracker = locationTracker

    override fun attachView(view: QuestionaryCameraView?) {
        super.attachView(view)
        userLocationTracker.startTrackingLocation()
        val hasFrontCamera: Boolean = cameraRepository.hasFrontCamera()
        // A stored front-camera choice counts only when the device has a front camera; otherwise
        // the rear camera is selected.
        val frontCameraSelected: Boolean =
            hasFrontCamera && cameraRepository.isFrontCameraSelected()
        viewState.selectCamera(frontCameraSelected)
        viewState.setCameraSwitcherVisibility(hasFrontCamera)
        Logger.info(
            javaClass,
            "attach QuestionaryCameraPresenter"
        )
    }

    fun pictureTaken(data: ByteArray?, autoCapture: Boolean) {
        // With null data nothing is written, previewed or added.
        if (data == null) {
            return
        }
        val photoFile: File = cameraRepository.newPhotoFile
        // A picture that could not be written is ignored too, so no missing photo is previewed or added.
        if (!cameraRepository.savePicture(photoFile.absolutePath, data)) {
            return
        }
        // Auto-capture adds the photo without confirmation. Otherwise the preview waits for
        // clickSave to keep it or clickRetry to delete it.
        if (autoCapture)
            viewState.addPhotoWithoutPreview(photoFile.absolutePath)
        else
            viewState.showPreviewPhoto(photoFile.absolutePath)
    }


    fun onCameraReady(flashEnable: Boolean) {
        // The flash mode is read and pushed only when the camera reports flash support. Otherwise
        // the button is just hidden.
        if (flashEnable) {
            setupFlashMode()
            viewState.flashButtonVisibility(true)
        } else {
            viewState.flashButtonVisibility(false)
        }
    }

    /**
     * Сохранение списка фотографий
     */
    fun savePhotosToDataBase(
        visitDatabaseId: Long,
        questionaryPosition: Int,
        screenPosition: Int,
        questionPosition: Int,
        photos: ArrayList<MultiPhotoItem>
    ) {
        // Without observeOn, both callbacks run on the IO thread. They only log, and the view is
        // never told the outcome.
        val disposable: Disposable = interactor.savePhotosToVisit(
            photos,
            visitDatabaseId,
            questionaryPosition,
            screenPosition,
            questionPosition
        )
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    Logger.info(
                        javaClass,
                        "Save photos to db is complete"
                    )
                },
                {
                    Logger.info(
                        javaClass,
                        "Error with save photos to db: " + it.localizedMessage
                    )
                }
            )
        saveDisposables.add(disposable)
    }

    /**
     * Установка текущего режима для вспышки
     */
    private fun setupFlashMode() {
        val flashMode: Int = cameraRepository.getFlashMode()
        viewState.setFlashMode(flashMode)
    }


    /**
     * Удаление фотографий. метод cлужит для того, чтобы вызвать в сладере и контейнере использовать единый метод удаления фото
     */
    fun removePhotoFromGallery(path: String, position: Int, fromSlider: Boolean) {
        // The slider deletes at once. The container first shows an alert, whose confirmation
        // reaches clickConfirmPhotoRemove with the same path and position.
        if (fromSlider)
            deletePhotoUpdateCount(path, position)
        else
            viewState.showRemovePhotoAlert(path, position)
    }

    /**
     * Удаление фотографий
     */
    fun clickConfirmPhotoRemove(path: String, position: Int) {
        deletePhotoUpdateCount(path, position)
    }

    /**
     * Отмена удаления фотографии
     */
    fun clickCancelOnDialog() {
        viewState.hideRemovePhotoAlert()
    }

    /**
     * Удаление файла
     */
    private fun deletePhotoUpdateCount(path: String, position: Int) {
        // The file is deleted before the adapter entry and the count are updated. Hiding the alert
        // here also closes it on the confirm path.
        cameraRepository.removePhotoFile(path)
        viewState.removePhotoFromAdapter(path, position)
        viewState.updatePhotoCount()
        viewState.hideRemovePhotoAlert()
        Logger.info(
            javaClass, "Фотография удалена $path"
        )
    }

    fun attachedPhotoClick(position: Int) {
        viewState.showGalleryImageSlider(position)
    }


    fun switchFlash() {
        var newFlashMode: Int = cameraRepository.getFlashMode() //текущий режим
        // Cycles the stored mode 0 → 2 → 1 → 0, so a current 2 becomes 1. Any other stored value
        // resets to 0.
        newFlashMode = when (newFlashMode) { //переключаемся
            0 ->
                2
            1 ->
                0
            2 ->
                1
            else ->
                0
        }
        //Сохраняем его как текущий
        cameraRepository.saveFlashMode(newFlashMode)
        viewState.setFlashMode(newFlashMode)
    }

    fun toggleCamera() {
        // Without a front camera the toggle does nothing, and the stored choice is left unchanged.
        if (!cameraRepository.hasFrontCamera())
            return
        val frontCameraSelected: Boolean = !cameraRepository.isFrontCameraSelected()
        cameraRepository.saveCurrentCamera(frontCameraSelected)
        viewState.selectCamera(frontCameraSelected)
    }

    private fun insertStampAndAddPhoto(attrs: TradePointStampAttrs?, path: String?) {
        // Capture stays disabled until stamping finishes. Both the success and the error callback
        // turn it back on.
        viewState.showPhotoLoading()
        viewState.setEnableCapture(false)
        val lastCachedLocation: Location? = userLocationTracker.getLastCachedLocation()
        val disposable: Disposable = Single.fromCallable {
            // If the cached location is missing, or its provider is the string "null", a blocking
            // lookup runs instead. This is safe to block because it runs on the IO thread.
            if (lastCachedLocation == null || lastCachedLocation.provider == "null")
                userLocationTracker.getLastLocationBlocked(false)
            else
                lastCachedLocation
        }
            .map {
                // The time is read once and used both for the stamp and for the QuestionaryPhoto,
                // so the displayed time matches the stamped one.
                val dateTime: DateTime = DateTimeSynchronizer.now()
                PhotoHelper.processPhotoAndSave(path, it, dateTime, attrs)
                dateTime
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dateTime ->
                viewState.setEnableCapture(true)
                // The photo reaches the view only after PhotoHelper has processed the file.
                viewState.addPhoto(QuestionaryPhoto(path!!, dateTime))
                viewState.updatePhotoCount()
            }, { error ->
                viewState.setEnableCapture(true)
                Logger.info(
                    javaClass, "Ошибка при добалении фото(" + error.localizedMessage + ")"
                )
            })
        compositeDisposable.add(disposable)
    }


    /**
     * The preview is hidden at once while stamping continues in the background. The log line is
     * written before stamping finishes.
     */
    fun clickSave(attrs: TradePointStampAttrs?, path: String?) {
        insertStampAndAddPhoto(attrs, path)
        viewState.hidePreviewPhoto()
        Logger.info(
            javaClass, "Фотография сохранена. path = $path"
        )

    }

    fun clickRetry(path: String?) {
        // Discarding deletes the file written by pictureTaken, so rejected shots leave no file
        // behind.
        cameraRepository.removePhotoFile(path)
        viewState.hidePreviewPhoto()
        Logger.info(
            javaClass, "Фотография отменена. Временный файл для фотографии + $path удален"
        )
    }

    override fun detachView(view: QuestionaryCameraView?) {
        super.detachView(view)
        // Stops the tracking started in attachView.
        userLocationTracker.stopTrackingLocation()
        // This disposes pending stamping, so a detach mid-stamp cancels it without
        // reporting to the view.
        compositeDisposable.clear()
        Logger.info(
            javaClass,
            "detach QuestionaryCameraPresenter"
        )
    }
}
