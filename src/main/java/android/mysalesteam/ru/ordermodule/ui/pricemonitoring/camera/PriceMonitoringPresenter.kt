/*
 * Drives a two-photo capture screen for price monitoring. It loads or creates a draft price item
 * for the target visit, then moves the user between barcode and price-tag camera and preview modes
 * until the item can be finished and sent. A small state machine (EMPTY, LOADING, READY,
 * PHOTO_CAPTURING) gates user actions, so most public methods do nothing until the draft has
 * loaded and while a capture is in progress. Photos go from view.capturePhoto through onPhotoTaken
 * into handleNewPhoto, which saves and stamps the file off the UI thread, attaches its path to the
 * item, persists the item and redraws the view. Flash, help and single-mode choices are read from
 * and written back to settings, so they carry over to later items; loading, saving and capture
 * subscriptions live in compositeDisposable, while the delayed auto-switch lives in
 * previewDisposable.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider
import android.mysalesteam.ru.ordermodule.models.TargetInfo
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.FINISHED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItemPhoto
import android.mysalesteam.ru.ordermodule.navigation.Navigation
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringRepository
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringSettings
import android.mysalesteam.ru.ordermodule.ui.BasePresenter
import android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera.ViewMode.*
import android.mysalesteam.ru.ordermodule.utils.RxUtils
import android.mysalesteam.ru.ordermodule.utils.addTo

import com.otaliastudios.cameraview.Flash

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * All collaborators are passed in; target must carry a non-null externalId, because loadPriceItem
 * dereferences it with !!.
 */
class PriceMonitoringPresenter(
        val target: TargetInfo,
        val repository: PriceMonitoringRepository,
        val schedulerProvider: SchedulerProvider,
        val photoHandler: OrderKit.OrderPhotoHandler,
        val settings: PriceMonitoringSettings,
        val timeProvider: OrderKit.OrderSynchronizedDateTime,
        val logger: OrderKit.OrderLogger
) : BasePresenter<PriceMonitoringView>() {

    private val tag = PriceMonitoringPresenter::class.java
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds only the delayed auto-switch, so a manual mode switch can cancel a pending one without
     * touching loads or saves in compositeDisposable.
     */
    private val previewDisposable = CompositeDisposable()
    /**
     * Set only by loadPriceItem and kept so that a view rebound during LOADING can subscribe again
     * to the same source instead of requesting a second draft.
     */
    private var priceItemSource: Single<PriceItemData>? = null

    /**
     * Assigned when the draft loads; most readers sit behind a state check that implies a load has
     * finished, and onBackPressed checks isInitialized instead.
     */
    private lateinit var priceItem: PriceItem
    /**
     * Moves EMPTY to LOADING in loadPriceItem, LOADING to READY on load success or back to EMPTY
     * on failure, READY to PHOTO_CAPTURING and back around a capture, and to EMPTY again when an
     * item is finished.
     */
    private var state = State.EMPTY
    private var viewMode = ViewMode.BARCODE_CAMERA

    private var helpEnabled = false
    /**
     * Recorded by onCameraOpened; while it is empty, toggleFlash can only turn an active mode OFF.
     */
    private var supportedFlash: Collection<Flash> = emptyList()
    private var currentFlashMode = Flash.OFF
    private var isMenuOpened = false

    /**
     * Seconds a fresh barcode preview stays on screen before autoswitchViewMode moves on.
     */
    private val PREVIEW_DELAY = 1L

    override fun setupDone() = false

    override fun loadData() {}

    override fun updateView() {}

    override fun bindView(view: PriceMonitoringView, navigation: Navigation) {
        super.bindView(view, navigation)

        // A first bind starts the load; a bind during LOADING subscribes again because unbindView
        // cleared the earlier subscription; any other state starts nothing here.
        if (state == State.EMPTY) {
            loadPriceItem()
        } else if (state == State.LOADING) {
            subscribeToPriceItemSource(priceItemSource)
        }
    }

    override fun unbindView() {
        super.unbindView()
        // Clearing both disposables stops callbacks from touching a view that is gone; a load in
        // progress stays LOADING so the next bind resumes it.
        compositeDisposable.clear()
        previewDisposable.clear()
        // A capture cut off by unbind is dropped, so actions work again after the next bind.
        if (state == State.PHOTO_CAPTURING) state = State.READY
    }

    fun onBackPressed() {
        // An open menu consumes the back press, so back closes it instead of leaving the screen.
        if (isMenuOpened) {
            closeMenu()
        } else if(navigationIsNotNull()) {
            // Backing out deletes the current draft item, once one has loaded. The result is not tracked.
            if (::priceItem.isInitialized) repository.deletePriceItem(priceItem).subscribe()
            view.navigateBackward(navigation)
        }
    }

    fun switchToBarcode() {
        if (state != State.READY) return

        // Dropping a pending auto-switch keeps it from overriding the mode the user just chose.
        previewDisposable.clear()
        // A side that already has a photo opens in preview, otherwise in camera; e.g. a set
        // barcodePhoto gives BARCODE_PREVIEW.
        viewMode = if (priceItem.barcodePhoto == null) {
            BARCODE_CAMERA
        } else {
            BARCODE_PREVIEW
        }
        updateViewData()
    }

    fun switchToPriceTag() {
        if (state != State.READY) return

        previewDisposable.clear()
        viewMode = if (priceItem.priceTagPhoto == null) {
            PRICE_TAG_CAMERA
        } else {
            PRICE_TAG_PREVIEW
        }
        updateViewData()
    }

    fun openGallery() {
        if (state != State.READY) return

        view.openGallery(target)
    }

    fun openCategories() {
        if (state != State.READY) return

        view.openCategories()
    }

    fun openMenu() {
        if (state != State.READY) return

        isMenuOpened = true
        view.openMenu()
    }

    fun closeMenu() {
        if (state != State.READY) return

        isMenuOpened = false
        view.closeMenu()
    }

    fun executePreviewAction() {
        if (state != State.READY) return

        // From a preview, the main action finishes the item when it qualifies, otherwise it jumps
        // to the other side; e.g. a barcode preview with no price tag and singleMode off goes to
        // PRICE_TAG_CAMERA. In camera modes it does nothing.
        if (viewMode == BARCODE_PREVIEW) {
            if (isItemReadyToFinish()) {
                finishAndSendItem()
            } else {
                switchToPriceTag()
            }
        } else if (viewMode == PRICE_TAG_PREVIEW) {
            if (isItemReadyToFinish()) {
                finishAndSendItem()
            } else {
                switchToBarcode()
            }
        }
    }

    fun onCameraOpened(supportedFlash: Set<Flash>) {
        // Without a bound view it returns early and leaves supportedFlash unchanged.
        if (view == null) return

        if (supportedFlash.isEmpty()) {
            view.disableFlash()
        } else {
            // The stored mode is reconciled with the camera's abilities: TORCH falls back to ON
            // when only ON exists, and ON is upgraded to TORCH when TORCH exists. E.g. stored ON
            // with OFF, ON and TORCH supported yields TORCH, which is then written back.
            val currentSettingFlash = settings.readFlashMode()
            currentFlashMode =
                    if (currentSettingFlash == Flash.TORCH && supportedFlash.contains(Flash.TORCH)) {
                        // setting is the same
                        Flash.TORCH
                    } else if (currentSettingFlash == Flash.TORCH &&
                            !supportedFlash.contains(Flash.TORCH) &&
                            supportedFlash.contains(Flash.ON) ) {
                        // fallback to ON
                        Flash.ON
                    } else if (currentSettingFlash == Flash.ON &&
                            supportedFlash.contains(Flash.TORCH)) {
                        // fallforward to TORCH
                        Flash.TORCH
                    } else {
                        // setting is the same and fallback isn't needed
                        currentSettingFlash
                    }

            view.enableFlash(currentFlashMode)

            // Writing back only on a change keeps the stored setting equal to what the view shows.
            if (currentSettingFlash != currentFlashMode) {
                settings.writeFlashMode(currentFlashMode)
            }
        }
        // Stored even when empty, so toggleFlash then has no mode to turn on.
        this.supportedFlash = supportedFlash
    }

    fun toggleFlash() {
        // Cycles OFF to TORCH (or to ON when TORCH is missing) and back to OFF. A null result,
        // such as OFF with no supported modes, leaves the setting, the view and currentFlashMode
        // untouched.
        val flash = if (currentFlashMode == Flash.OFF && supportedFlash.contains(Flash.TORCH)) {
            Flash.TORCH
        } else if (currentFlashMode == Flash.OFF && !supportedFlash.contains(Flash.TORCH) &&
                supportedFlash.contains(Flash.ON)) {
            // fallback to ON
            Flash.ON
        } else if (currentFlashMode == Flash.TORCH || currentFlashMode == Flash.ON) {
            Flash.OFF
        } else {
            null
        }

        flash?.let {
            settings.writeFlashMode(it)
            with (view) {
                enableFlash(it)
            }
            currentFlashMode = it
        }
    }

    fun toggleSinglePhotoMode() {
        if (state != State.READY) return

        // Flips the item's flag and stores it as the default that loadPriceItem reads for later
        // drafts.
        if (priceItem.singleMode == false) {
            priceItem.singleMode = true
            settings.writeSingleModeEnabled(true)
        } else {
            priceItem.singleMode = false
            settings.writeSingleModeEnabled(false)
        }

        // Moves to the price-tag side in single mode and to the barcode side otherwise, redrawing
        // through updateViewData.
        updateViewCamera()
        closeMenu()
    }

    fun toggleHelp() {
        if (state != State.READY) return

        helpEnabled = !helpEnabled
        settings.writeCameraHelpEnabled(helpEnabled)
        updateViewHelp()

        closeMenu()
    }

    fun captureImage() {
        if (state != State.READY) return

        // PHOTO_CAPTURING blocks every READY-guarded action, a second capture included, until
        // handleNewPhoto ends or unbindView resets it.
        state = State.PHOTO_CAPTURING
        view.capturePhoto()
    }

    fun repeatPhoto() {
        if (state != State.READY) return

        // Deletes the stored photo of the side being previewed, and only after that completes
        // clears the field, restores camera mode and saves the item. The !! relies on a preview
        // mode being set only while that side's photo exists.
        if (viewMode == BARCODE_PREVIEW) {
            val photo = priceItem.barcodePhoto!!
            repository.deletePriceItemPhoto(photo)
                    .observeOn(schedulerProvider.ui())
                    .subscribe {
                        with(priceItem) {
                            barcodePhoto = null
                        }
                        viewMode = BARCODE_CAMERA
                        updateViewData()
                        savePriceItem()
                    }
                    .addTo(compositeDisposable)
        } else if (viewMode == PRICE_TAG_PREVIEW) {
            val photo = priceItem.priceTagPhoto!!
            repository.deletePriceItemPhoto(photo)
                    .observeOn(schedulerProvider.ui())
                    .subscribe {
                        with(priceItem) {
                            priceTagPhoto = null
                        }
                        viewMode = PRICE_TAG_CAMERA
                        updateViewData()
                        savePriceItem()
                    }
                    .addTo(compositeDisposable)
        }
    }

    fun onPhotoTaken(jpeg: ByteArray) {
        // Ignores pictures that arrive outside a capture started by captureImage, e.g. after
        // unbindView has reset the state.
        if (state != State.PHOTO_CAPTURING) return

        if (viewMode == BARCODE_CAMERA) {
            // Only a barcode shot auto-switches, and only while the price tag is still missing,
            // taking the user on to PRICE_TAG_CAMERA after PREVIEW_DELAY.
            photoHandler.getNewPhotoFile().let { file ->
                handleNewPhoto(
                        photoFile = file,
                        jpeg = jpeg,
                        assignPhotoToItem = { path ->
                            priceItem.barcodePhoto = PriceItemPhoto(path)
                        },
                        newViewMode = BARCODE_PREVIEW,
                        shouldAutoSwitchViewMode = priceItem.priceTagPhoto == null
                )
            }
        } else if (viewMode == PRICE_TAG_CAMERA) {
            // A price-tag shot never auto-switches, so the user stays on PRICE_TAG_PREVIEW to
            // finish or retake.
            photoHandler.getNewPhotoFile().let { file ->
                handleNewPhoto(
                        photoFile = file,
                        jpeg = jpeg,
                        assignPhotoToItem = { path ->
                            priceItem.priceTagPhoto = PriceItemPhoto(path)
                        },
                        newViewMode = PRICE_TAG_PREVIEW
                )
            }
        }
    }

    private fun handleNewPhoto(
                photoFile: File,
                jpeg: ByteArray,
                assignPhotoToItem: (String) -> Unit,
                newViewMode: ViewMode,
                shouldAutoSwitchViewMode: Boolean = false) {
        // The raw JPEG is written first and then stamped with target data, both on the io
        // scheduler; results return on the ui scheduler, and the item gets the path only if both
        // steps succeed.
        photoHandler.savePhoto(photoFile, jpeg)
                .andThen(photoHandler.processPhotoAndSaveWithStamp(photoFile, target))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        // completion
                        {
                            // The path is assigned before savePriceItem so that the saved copy
                            // carries it.
                            assignPhotoToItem.invoke(photoFile.absolutePath)
                            savePriceItem()

                            // State returns to READY here, and also in the error branch, which
                            // logs and deletes the file.
                            state = State.READY
                            viewMode = newViewMode
                            updateViewData()

                            if (shouldAutoSwitchViewMode) {
                                autoswitchViewMode()
                            }
                        },
                        // error
                        {
                            logger.logException(tag, it)
                            photoFile.delete()
                            state = State.READY
                        }
                )
                .addTo(compositeDisposable)
    }

    private fun autoswitchViewMode() {
        // An empty Completable delayed by PREVIEW_DELAY seconds serves as a timer; it sits in
        // previewDisposable so that switchToBarcode or switchToPriceTag can cancel it.
        Completable.fromRunnable { }
                .delay(PREVIEW_DELAY, TimeUnit.SECONDS)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        {
                            // Reached only after a barcode shot, so the usual step is
                            // BARCODE_PREVIEW to PRICE_TAG_CAMERA.
                            viewMode = when (viewMode) {
                                // flip: BARCODE_PREVIEW -> PRICE_TAG_CAMERA
                                BARCODE_PREVIEW -> PRICE_TAG_CAMERA
                                // flip: PRICE_TAG_PREVIEW -> BARCODE_CAMERA
                                PRICE_TAG_PREVIEW -> BARCODE_CAMERA
                                // a fallback to BARCODE_CAMERA
                                else -> BARCODE_CAMERA
                            }
                            updateViewData()
                        },
                        {
                            // errors are ignored
                        }
                ).addTo(previewDisposable)
    }

    private fun loadPriceItem() {
        // Loading starts only from EMPTY; finishAndSendItem sets EMPTY before calling here.
        if (state != State.EMPTY) throw IllegalStateException(state.toString())
        state = State.LOADING

        // Settings are read inside map, so the help and single-mode defaults are taken when the
        // draft arrives. The source is stored before subscribing so that a rebind during LOADING
        // can reuse it.
        priceItemSource = repository.getOrCreateDraft(target.externalId!!, target.visitId)
                .map { PriceItemData(
                        it,
                        settings.readCameraHelpEnabled(),
                        settings.readSingleModeEnabled()
                ) }
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui())
        subscribeToPriceItemSource(priceItemSource)
    }

    private fun subscribeToPriceItemSource(priceItemSource: Single<PriceItemData>?) {
        // Its callers are loadPriceItem and bindView in LOADING, and both pass the source stored
        // by loadPriceItem.
        if (priceItemSource == null) throw IllegalArgumentException("priceItemSource must not be null")

        priceItemSource.subscribe(
                { data ->
                    state = State.READY

                    priceItem = data.priceItem
                    helpEnabled = data.helpEnabled
                    // The stored single-mode default overrides whatever the loaded draft held.
                    priceItem.singleMode = data.singleMode

                    val hasBarcodePhoto = priceItem.barcodePhoto != null
                    val hasPriceTagPhoto = priceItem.priceTagPhoto != null

                    // The opening mode follows from which photos exist: e.g. a barcode photo alone
                    // gives PRICE_TAG_CAMERA, a single-mode draft with no photos gives
                    // PRICE_TAG_CAMERA, and a normal draft with neither photo gives
                    // BARCODE_CAMERA.
                    viewMode =
                            if (hasBarcodePhoto && hasPriceTagPhoto) {
                                // both photos are taken and ready to be previewed
                                PRICE_TAG_PREVIEW
                            } else if (hasBarcodePhoto) {
                                // only barcodePhoto is present
                                PRICE_TAG_CAMERA
                            } else if (priceItem.singleMode && hasPriceTagPhoto) {
                                // only priceTagPhoto is present in the singleMode
                                PRICE_TAG_PREVIEW
                            } else if (priceItem.singleMode && !hasPriceTagPhoto) {
                                // no photos yet in the singleMode
                                PRICE_TAG_CAMERA
                            } else {
                                // probably new item
                                BARCODE_CAMERA
                            }
                    updateViewData()
                },
                {
                    // A load error is logged rather than shown in the view. EMPTY lets the next bind load again.
                    logger.logException(tag, it)
                    state = State.EMPTY
                }
        ).addTo(compositeDisposable)
    }

    private fun savePriceItem() {
        // The save is not added to either disposable, and its outcome is not observed.
        repository.savePriceItem(priceItem).subscribe()
    }

    /**
     * If both barcode and priceTag photos are present, or priceTag photo is present in the single mode.
     */
    private fun isItemReadyToFinish(): Boolean {
        // check if there are all photos taken
        if (priceItem.barcodePhoto != null && priceItem.priceTagPhoto != null) {
            return true
        }
        // E.g. a price-tag photo without a barcode photo qualifies only when singleMode is on.
        if (priceItem.priceTagPhoto != null && priceItem.singleMode) {
            return true
        }
        return false
    }

    private fun finishAndSendItem() {
        // Marks the item finished with the synchronized time before saving, so the saved copy
        // carries both fields.
        priceItem.let {
            it.status = FINISHED
            it.finishedAt = timeProvider.now()
        }
        repository.savePriceItem(priceItem)
                .doOnComplete {
                    // Sending is triggered only after the save completes.
                    repository.sendPriceItemAsync(priceItem)
                }
                .observeOn(schedulerProvider.ui())
                .subscribe {
                    // reset
                    state = State.EMPTY
                    // Resetting to EMPTY lets loadPriceItem pass its guard and fetch a fresh draft
                    // for the next item.
                    loadPriceItem()
                }
                .addTo(compositeDisposable)
    }

    private fun updateViewData() {
        // Each redraw pushes the item, the mode and finish readiness together, then reapplies the
        // help and single-mode toggles.
        view.showData(priceItem, viewMode, isItemReadyToFinish())
        updateViewHelp()
        updateViewSingleMode()
    }

    private fun updateViewSingleMode() {
        if (priceItem.singleMode) {
            view.enableSingleMode()
        } else {
            view.disableSingleMode()
        }
    }

    private fun updateViewHelp() {
        if (helpEnabled) {
            view.enableHelp()
        } else {
            view.disableHelp()
        }
    }

    private fun updateViewCamera() {
        // Called from toggleSinglePhotoMode while READY, so the state guard in the switch methods
        // passes.
        if (priceItem.singleMode) {
            switchToPriceTag()
        } else {
            switchToBarcode()
        }
    }
}
