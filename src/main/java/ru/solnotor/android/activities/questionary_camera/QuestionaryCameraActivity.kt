/*
 * Runs a camera screen that collects photos for one questionary answer. The preview runs on either
 * the CameraView library or CameraX, chosen once from user options. Captured bytes go to the
 * presenter with an auto-capture flag. The presenter then drives the view through methods such as
 * showPreviewPhoto, addPhotoWithoutPreview, addPhoto and setEnableCapture. Photos appear in a
 * horizontal strip backed by CapturedPhotoAdapter. Every count update also asks the presenter to
 * save the adapter's list under the visit, questionary, screen and question positions. Input comes
 * from buildIntent extras or the saved-state bundle, and done() returns the photo list, oldest
 * first, as the result.
 */
package ru.solnotor.android.activities.questionary_camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.Facing
import com.otaliastudios.cameraview.Flash
import java.io.File
import java.util.concurrent.ExecutionException
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.joda.time.DateTime
import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.activities.SnackBarActivity
import ru.solnotor.android.activities.camera.CameraRepository
import ru.solnotor.android.commonslib.view.TouchImageViewHelper
import ru.solnotor.android.databinding.ActivityCameraQuestionaryBinding
import ru.solnotor.android.fragments.GallerySlideShowFragment
import ru.solnotor.android.helpers.PermissionHelper
import ru.solnotor.android.helpers.UserOptions
import ru.solnotor.android.helpers.extentions.scaleUp
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.helpers.extentions.toByteArray
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.uisession.UiSession
import ru.solnotor.android.helpers.uisession.UiSessionHelper
import ru.solnotor.android.models.AttachedPhoto
import ru.solnotor.android.models.PhotoState
import ru.solnotor.android.models.TradePointStampAttrs
import ru.solnotor.android.models.baseReport.QuestionaryPhoto

/**
 * Serves as the Moxy view for QuestionaryCameraPresenter and as the click listener for every
 * button on the screen. It also implements IDeletePhoto, so the gallery slider can ask it to
 * remove a photo.
 */
class QuestionaryCameraActivity : SnackBarActivity(),
    QuestionaryCameraView,
    View.OnClickListener, IDeletePhoto {
    /**
     * Moxy assigns this through the generated presenter binder, which builds the presenter with
     * providePresenter below.
     */
    @InjectPresenter
    lateinit var presenter: QuestionaryCameraPresenter

    private lateinit var binding: ActivityCameraQuestionaryBinding

    private var tradePointStampAttrs: TradePointStampAttrs? = null
    private var photoPath: String? = null
    /**
     * Gates the capture button, the volume-key capture and done(). While it is false, back,
     * complete and the back button do nothing.
     */
    private var isCaptureEnabled = true
    private var uiSession: UiSession? = null
    /**
     * Only the CameraX path reads this. selectCamera changes it and then rebinds the camera.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Set just before each capture and read in the capture callback, so the presenter learns
     * whether this capture should skip the confirm preview.
     */
    private var autoCaptureMode: Boolean = false
    /**
     * Overwritten from UserOptions in onCreate. It is passed as the auto-capture flag for captures
     * started by the on-screen button.
     */
    private var useNoConfirmPhoto = true
    /**
     * When true, the volume keys take photos and the screen is kept on.
     */
    private var useSelfieStick = false
    /**
     * Holds only the initial list, which seeds the adapter once in configPhotoRecycler. After that
     * the adapter's photos are the source used for saving state and for the result.
     */
    private var photoPathList: ArrayList<MultiPhotoItem>? = null
    /**
     * These ids are nullable, but onCreate always fills them, using 0 when missing. Later code
     * unwraps them with !!.
     */
    private var screenPosition: Int? = null
    private var questionPosition: Int? = null
    private var requiredPhotoCount: Int? = null
    private var questionryPosition: Int? = null
    private var photoAdapter: CapturedPhotoAdapter? = null
    /**
     * Kept so the dialog can be dismissed from hideRemovePhotoAlert and in onDestroy.
     */
    private var removeDialog: AlertDialog? = null
    private var visitDatabaseId: Long? = null
    private var isSkuProblemsCamera: Boolean = false
    /**
     * The CameraX capture use case. It stays null until the camera provider listener runs, and
     * takePhoto returns early while it is null.
     */
    var imageCapture: ImageCapture? = null
    private var orientationListener: OrientationEventListener? = null

    /**
     * Read once when the activity is built. True selects CameraView (cameraView), false selects
     * CameraX (cameraxView). Every capture, flash and lens call branches on it.
     */
    private val isDefaultCameraFramework = UserOptions.getInstance().isDefaultCameraFramework

    /**
     * Moxy calls this to create the presenter the first time. The presenter gets a
     * CameraRepository tied to this activity, the app location tracker and the interactor.
     */
    @ProvidePresenter
    fun providePresenter(): QuestionaryCameraPresenter {
        return QuestionaryCameraPresenter(
            CameraRepository(this),
            App.locationTracker(),
            QuestionaryCameraInteractor.QuestionaryCameraInteractorProvider.provide()
        )
    }

    /**
     * Callbacks used only on the CameraView path.
     */
    private val cameraListener: CameraListener = object : CameraListener() {
        override fun onCameraOpened(options: CameraOptions?) {
            // Flash counts as available only if options exist and list at least one supported
            // flash mode. Null options report false.
            presenter.onCameraReady(options?.supportedFlash?.isNotEmpty() == true)
        }

        override fun onCameraError(exception: CameraException) {
            showSnackBarMessage(getString(R.string.camera_error))
        }

        // The flag passed along is the one takePicture set just before capturing.
        override fun onPictureTaken(jpeg: ByteArray?) {
            presenter.pictureTaken(jpeg, autoCaptureMode)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with uiSession.finish() in onPause.
        uiSession = UiSessionHelper.begin(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCameraQuestionaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the location permission check fails, onCreate stops here. Listeners, camera, fields
        // and the photo strip are then never set up.
        if (!PermissionHelper.checkLocationPermissionOrFinish(this)) return

        binding.savePhoto.setOnClickListener(this)
        binding.retry.setOnClickListener(this)
        binding.imageCaptureBtn.setOnClickListener(this)
        binding.toggleCamera.setOnClickListener(this)
        binding.textFlash.setOnClickListener(this)
        binding.completeBtn.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)

        // CameraView or CameraX, depending on the user options
        if (isDefaultCameraFramework) {
            // Binding CameraView to this lifecycle lets the library open and close the camera with
            // the activity.
            with(binding.cameraView) {
                setLifecycleOwner(this@QuestionaryCameraActivity)
                addCameraListener(cameraListener)
            }
        } else {
            // On the CameraX path the CameraView is hidden and the CameraX preview is started at
            // once.
            binding.cameraView.setGone(true)
            binding.cameraxView.setVisible(true)
            startCameraX()
        }
        // Back goes through done(), so while capture is disabled the back press is consumed and
        // the screen stays open.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    done()
                }
            }
        )

        tradePointStampAttrs = intent.getParcelableExtra(ARG_TRADE_POINT)
        // A saved state takes precedence over the intent. It restores the adapter's photos saved
        // in onSaveInstanceState, so photos taken before recreation are kept.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(EXTRA_PHOTO_PATH)
            this.photoPathList = savedInstanceState.getParcelableArrayList(PHOTO_LIST)
            this.screenPosition = savedInstanceState.getInt(SCREEN_POSITION)
            this.questionPosition = savedInstanceState.getInt(QUESTION_POSITION)
            this.requiredPhotoCount = savedInstanceState.getInt(REQUIRED_PHOTO_COUNT)
            this.questionryPosition = savedInstanceState.getInt(QUESTIONARY_POSITION)
            this.visitDatabaseId = savedInstanceState.getLong(VISIT_DATABASE_ID)
            this.isSkuProblemsCamera = savedInstanceState.getBoolean(IS_SKU_PROBLEMS_CAMERA)
        } else {
            // buildIntent never sets EXTRA_PHOTO_PATH, so photoPath starts null on a first launch.
            photoPath = intent.getStringExtra(EXTRA_PHOTO_PATH)
            this.photoPathList = intent.getParcelableArrayListExtra(PHOTO_LIST)
            this.screenPosition = intent.getIntExtra(SCREEN_POSITION, 0)
            this.questionPosition = intent.getIntExtra(QUESTION_POSITION, 0)
            this.requiredPhotoCount = intent.getIntExtra(REQUIRED_PHOTO_COUNT, 0)
            this.questionryPosition = intent.getIntExtra(QUESTIONARY_POSITION, 0)
            this.visitDatabaseId = intent.getLongExtra(VISIT_DATABASE_ID, 0)
            this.isSkuProblemsCamera = intent.getBooleanExtra(IS_SKU_PROBLEMS_CAMERA, false)
        }

        // Both options are read after the camera setup. useNoConfirmPhoto is only needed at click
        // time.
        useNoConfirmPhoto = UserOptions.getInstance().isUseNoConfirmPhoto
        useSelfieStick = UserOptions.getInstance().isUseSelfieStick
        if (useSelfieStick) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Must run after photoPathList and the ids are set, because it seeds the adapter and then
        // persists through updatePhotoCount.
        configPhotoRecycler()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_PHOTO_PATH, photoPath)
        outState.putInt(SCREEN_POSITION, this.screenPosition!!)
        outState.putInt(QUESTION_POSITION, this.questionPosition!!)
        // Saves the adapter's current photos rather than the initial photoPathList, so newly taken
        // photos survive recreation.
        outState.putParcelableArrayList(PHOTO_LIST, photoAdapter!!.photos)
        outState.putInt(REQUIRED_PHOTO_COUNT, this.requiredPhotoCount!!)
        outState.putInt(QUESTIONARY_POSITION, this.questionryPosition!!)
        outState.putLong(VISIT_DATABASE_ID, this.visitDatabaseId!!)
        outState.putBoolean(IS_SKU_PROBLEMS_CAMERA, this.isSkuProblemsCamera)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops rotation updates from the CameraX orientation listener. The open remove dialog is
        // dismissed so it does not outlive the window.
        orientationListener?.disable()
        if (removeDialog?.isShowing == true) {
            removeDialog?.dismiss()
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // With the selfie-stick option on, both volume keys act as a shutter. The key is consumed
        // even while capture is disabled, so the volume never changes on this screen.
        val isVolumeKey = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
        return if (useSelfieStick && isVolumeKey) {
            if (isCaptureEnabled) {
                if (isDefaultCameraFramework) {
                    // Key presses always capture in auto mode, so the presenter is told to skip
                    // the confirm step for them.
                    takePicture(true)
                } else {
                    takePhoto(true)
                }
            }
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * The CameraView path. The JPEG arrives later in cameraListener.onPictureTaken.
     */
    private fun takePicture(autoCapture: Boolean) {
        autoCaptureMode = autoCapture
        binding.cameraView.capturePicture()
    }

    /**
     * Builds the horizontal photo strip. The remove icon asks the presenter to remove a photo,
     * marked as not coming from the slider. A tap on a photo asks the presenter to handle it by
     * position.
     */
    private fun configPhotoRecycler() {
        photoAdapter = CapturedPhotoAdapter(
            object : CapturedPhotoAdapter.ClickListener {
                override fun onClickRemovePhoto(
                    photoPath: String,
                    position: Int
                ) {
                    presenter.removePhotoFromGallery(photoPath, position, false)
                }

                override fun onClickPhoto(
                    photoPath: String,
                    position: Int
                ) {
                    presenter.attachedPhotoClick(position)
                }
            }
        )

        val recyclerView = binding.capturedPhotoList
        recyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = photoAdapter

        photoAdapter?.setData(convertToAttachedArrayList(photoPathList))
        // Also saves the seeded list through the presenter, because updatePhotoCount persists
        // every time it runs.
        updatePhotoCount()
    }

    /**
     * Sorts newest first by comparing the second item's createdAt with the first. For example,
     * photos at 10:00 and 11:00 become [11:00, 10:00]. Items without createdAt sort last and are
     * then stamped with the current time. Every item is marked IsComplete, and a null list gives
     * an empty one.
     */
    private fun convertToAttachedArrayList(photoList: ArrayList<MultiPhotoItem>?): MutableList<AttachedPhoto> {
        if (photoList != null) {
            return photoList.sortedWith { t1, t2 ->
                compareValues(
                    t2.createdAt,
                    t1.createdAt
                )
            }.map { AttachedPhoto(it.path, PhotoState.IsComplete, it.createdAt ?: DateTime.now()) }.toMutableList()
        } else {
            return ArrayList()
        }
    }

    /**
     * Returns the photos as RESULT_OK and finishes, but only when capture is enabled. The result
     * is sent even when the list is empty.
     */
    private fun done() {
        if (isCaptureEnabled) {
            val intent = Intent()
            val resultExtras = Bundle()
            // The SKU-problems caller gets no screen or question position in the result.
            if (!isSkuProblemsCamera) {
                resultExtras.putInt(SCREEN_POSITION, this.screenPosition!!)
                resultExtras.putInt(QUESTION_POSITION, this.questionPosition!!)
            }
            val list = photoAdapter?.photos
            // Sorts the adapter's photos list in place, oldest first, which is the reverse of the
            // strip's order. A list of zero or one photo is left as it is.
            if (list != null && list.size > 1) {
                list.sortWith { photo, otherPhoto ->
                    compareValues(
                        photo.createdAt,
                        otherPhoto.createdAt
                    )
                }
            }
            Logger.info(this@QuestionaryCameraActivity.javaClass, "Done with photos, trying to save photo list $list")
            resultExtras.putParcelableArrayList(PHOTO_LIST, list)
            intent.putExtras(resultExtras)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    //#region public methods
    override fun showPreviewPhoto(path: String) {
        // Records the path so that a later save or retry acts on this photo.
        photoPath = path
        val photoFile = File(path)

        // The image is loaded only if the file exists, but the preview panel below is shown either
        // way.
        if (photoFile.exists()) {
            binding.photo.setImageDrawable(null)
            TouchImageViewHelper.prepareView(binding.photo)

            // considerExifParams makes the loader honour the JPEG's EXIF orientation when it
            // displays the image.
            val options = DisplayImageOptions.Builder()
                .considerExifParams(true)
                .build()

            App.getImageLoader().displayImage("file://" + photoFile.absolutePath, binding.photo, options)
        }

        binding.previewAction.setVisible(true)
    }

    override fun hidePreviewPhoto() {
        binding.previewAction.setGone(true)
    }

    override fun addPhoto(photo: QuestionaryPhoto) {
        // Wraps the stored photo as complete and scrolls the strip back to its start.
        photoAdapter?.addPhoto(AttachedPhoto(photo.path, PhotoState.IsComplete, photo.createdAt))
        binding.capturedPhotoList.smoothScrollToPosition(0)
    }

    override fun cancelPhoto() {
        binding.previewAction.setGone(true)
    }

    override fun updatePhotoCount() {
        // Refreshes the count label and then has the presenter save the full adapter list. The ids
        // were filled in onCreate, so the !! unwraps hold after a normal start.
        binding.capturedPhotoCount.text = getString(R.string.questionary_camera_photo_count, photoAdapter?.itemCount ?: 0)
        presenter.savePhotosToDataBase(
            visitDatabaseId = visitDatabaseId!!,
            questionaryPosition = questionryPosition!!,
            screenPosition = screenPosition!!,
            questionPosition = questionPosition!!,
            photos = photoAdapter!!.photos
        )
    }

    override fun flashButtonVisibility(isVisible: Boolean) {
        if (isVisible) binding.textFlash.setVisible(true) else binding.textFlash.setGone(true)
    }

    /**
     * Mode 0 is off, 1 is on and 2 is auto, and any other value changes nothing. On CameraX the
     * mode is lost if it arrives before imageCapture exists.
     */
    override fun setFlashMode(mode: Int) {
        if (mode == 0) {
            if (isDefaultCameraFramework) {
                binding.cameraView.flash = Flash.OFF
            } else {
                imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF
            }
            binding.textFlash.text = getString(R.string.camera_light_off)
        } else if (mode == 1) {
            if (isDefaultCameraFramework) {
                binding.cameraView.flash = Flash.ON
            } else {
                imageCapture?.flashMode = ImageCapture.FLASH_MODE_ON
            }
            binding.textFlash.text = getString(R.string.camera_light_on)
        } else if (mode == 2) {
            if (isDefaultCameraFramework) {
                binding.cameraView.flash = Flash.AUTO
            } else {
                imageCapture?.flashMode = ImageCapture.FLASH_MODE_AUTO
            }
            binding.textFlash.text = getString(R.string.camera_light_auto)
        }
    }

    /**
     * CameraView switches lens by itself. CameraX needs a full rebind through startCameraX, which
     * first unbinds the old use cases.
     */
    override fun selectCamera(shouldUseFrontCamera: Boolean) {
        if (isDefaultCameraFramework) {
            binding.cameraView.facing = if (shouldUseFrontCamera) {
                Facing.FRONT
            } else {
                Facing.BACK
            }
        } else {
            lensFacing = if (shouldUseFrontCamera) {
                CameraSelector.LENS_FACING_FRONT
            } else {
                CameraSelector.LENS_FACING_BACK
            }
            startCameraX()
        }
    }

    override fun setCameraSwitcherVisibility(hasFrontCamera: Boolean) {
        if (hasFrontCamera) binding.toggleCamera.setVisible(true) else binding.toggleCamera.setGone(true)
    }

    /**
     * Used when no confirm preview is wanted: the photo is saved at once, with the trade-point
     * stamp attributes.
     */
    override fun addPhotoWithoutPreview(path: String) {
        photoPath = path
        presenter.clickSave(this.tradePointStampAttrs, photoPath)
    }

    override fun showPhotoLoading() {
        // Adds a loading placeholder to the strip while the presenter processes a capture, then
        // scrolls to the start.
        photoAdapter?.addLoadingPhoto()
        binding.capturedPhotoList.smoothScrollToPosition(0)
    }

    override fun showRemovePhotoAlert(path: String, position: Int) {
        // Not cancelable, so the user must pick OK, which confirms removal, or Cancel, which tells
        // the presenter to cancel.
        removeDialog = AlertDialog.Builder(this)
            .setTitle(R.string.dlg_title_attention)
            .setMessage(R.string.delete_photo)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                presenter.clickConfirmPhotoRemove(path, position)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                presenter.clickCancelOnDialog()
            }
            .create()
        removeDialog?.show()
    }

    override fun showGalleryImageSlider(position: Int) {
        // Opens the slide show at the tapped position using the adapter's gallery list.
        GallerySlideShowFragment.showGallery(supportFragmentManager, photoAdapter?.photosForGallery, position)
    }

    override fun removePhotoFromAdapter(path: String, position: Int) {
        photoAdapter?.removePhoto(path, position)
    }

    override fun setEnableCapture(isEnable: Boolean) {
        // Updates both the flag read by done(), the volume keys and the button, and the button's
        // enabled state.
        isCaptureEnabled = isEnable
        binding.imageCaptureBtn.isEnabled = isEnable
    }

    override fun hideRemovePhotoAlert() {
        removeDialog?.dismiss()
    }
    //#endregion

    override fun onClick(v: View?) {
        when (v?.id) {
            // Save and retry act on the photo recorded by the last showPreviewPhoto or
            // addPhotoWithoutPreview.
            binding.savePhoto.id -> presenter.clickSave(this.tradePointStampAttrs, photoPath)
            binding.retry.id -> presenter.clickRetry(photoPath)
            binding.imageCaptureBtn.id -> {
                if (isDefaultCameraFramework) {
                    // A button capture skips the confirm preview only when the no-confirm option
                    // is on.
                    takePicture(useNoConfirmPhoto)
                } else {
                    takePhoto(useNoConfirmPhoto)
                }
            }
            binding.toggleCamera.id -> presenter.toggleCamera()
            binding.textFlash.id -> presenter.switchFlash()
            // Complete and the back button share the same exit path as the system back press.
            binding.completeBtn.id, binding.backButton.id -> done()
        }
    }

    /**
     * Called from the gallery slider. The position must be valid in the adapter's data, and true
     * marks the removal as coming from the slider.
     */
    override fun callRemovePhotoFromImageSlider(position: Int) {
        val photoPath = (photoAdapter!!.data[position] as AttachedPhoto).photoPath
        presenter.removePhotoFromGallery(photoPath, position, true)
    }

    /**
     * Getting the provider is asynchronous, and the listener runs on the main thread. Each call
     * builds a new preview and a new ImageCapture, then binds them for lensFacing.
     */
    private fun startCameraX() {
        val cameraProviderFeature = ProcessCameraProvider.getInstance(this)

        cameraProviderFeature.addListener({
            val cameraProvider = cameraProviderFeature.get()

            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.cameraxView.getSurfaceProvider())

            imageCapture = ImageCapture.Builder().build()
            // Keeps the capture rotation in line with the device orientation
            orientationListener?.disable()
            orientationListener = object : OrientationEventListener(this) {
                // Maps device degrees to a Surface rotation. For example, 90 falls in 45..134 and
                // gives ROTATION_270. Values from 315 to 44 give ROTATION_0, and so does the
                // unknown value -1.
                override fun onOrientationChanged(orientation: Int) {
                    var rotation = Surface.ROTATION_0
                    if (orientation in 45..134) {
                        rotation = Surface.ROTATION_270
                    } else if (orientation in 135..224) {
                        rotation = Surface.ROTATION_180
                    } else if (orientation in 225..314) {
                        rotation = Surface.ROTATION_90
                    }
                    imageCapture?.targetRotation = rotation
                }
            }
            orientationListener?.enable()

            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

            try {
                // Unbinding everything first lets a lens switch rebind without clashing with the
                // previous use cases.
                cameraProvider.unbindAll()
                val camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)

                // Reports flash availability from the bound camera. A failure here is caught below
                // like a binding failure.
                observeCameraState(imageCapture!!.camera!!.cameraInfo)
                setUpTapToFocus(camera.cameraControl)
            } catch (exc: Exception) {
                // A binding failure is only logged, and the user sees no message.
                Logger.info(javaClass, "Use case binding failed(${exc.localizedMessage})")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Tap to focus on the CameraX preview. focusState is local to each call and is shared by the
     * touch handler and the focus future. ACTION_DOWN returns true so that ACTION_UP is delivered.
     * Taps during a focus are ignored.
     */
    private fun setUpTapToFocus(cameraControl: CameraControl) {
        var focusState = FocusState.INIT
        binding.cameraxView.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> true
                MotionEvent.ACTION_UP -> {
                    if (focusState == FocusState.IN_PROGRESS) return@setOnTouchListener true

                    focusState = FocusState.IN_PROGRESS

                    val meteringPoint = binding.cameraxView.meteringPointFactory.createPoint(
                        motionEvent.x,
                        motionEvent.y
                    )

                    val action = FocusMeteringAction.Builder(meteringPoint).build()
                    val future = cameraControl.startFocusAndMetering(action)

                    // The focus circle appears at once and is hidden when focusing finishes.
                    startFocus(motionEvent.x, motionEvent.y)

                    future.addListener(
                        {
                            try {
                                // A successful focus marks the state COMPLETE and hides the
                                // circle. A later tap may still focus again, because only
                                // IN_PROGRESS blocks taps.
                                if (future.get().isFocusSuccessful) {
                                    focusState = FocusState.COMPLETE
                                    endFocus()
                                }
                            } catch (e: ExecutionException) {
                                Log.e(javaClass.name, e.localizedMessage ?: "ExecutionException with focus")
                            } catch (e: InterruptedException) {
                                Log.e(javaClass.name, e.localizedMessage ?: "InterruptedException with focus")
                            } finally {
                                // Covers an unsuccessful focus and the caught errors: the state
                                // returns to INIT and the circle is hidden.
                                if (focusState == FocusState.IN_PROGRESS) {
                                    focusState = FocusState.INIT
                                    endFocus()
                                }
                            }
                        },
                        ContextCompat.getMainExecutor(this)
                    )
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Centres the circle on the tap by shifting it by half its width. Width is used for both axes.
     * The circle starts at scale 0 and scaleUp grows it to 1 with 200.
     */
    private fun startFocus(x: Float, y: Float) {
        with(binding.focusCircle) {
            scaleX = 0f
            scaleY = 0f
            setVisible(true)
            bringToFront()
            translationX = x - width / 2
            translationY = y - width / 2
            scaleUp(1f, 200)
        }
    }

    private fun endFocus() {
        binding.focusCircle.setGone(true)
    }

    /**
     * INIT allows a tap, IN_PROGRESS blocks taps, and COMPLETE allows a tap again.
     */
    enum class FocusState { INIT, IN_PROGRESS, COMPLETE }

    /**
     * The CameraX path captures into memory rather than to a file.
     */
    private fun takePhoto(autoCapture: Boolean) {
        var imageCapture = imageCapture ?: return

        autoCaptureMode = autoCapture

        imageCapture.takePicture(
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // The bytes come from image.image via toByteArray, and a null image passes
                    // null. The ImageProxy is closed after the bytes are passed on, because
                    // CameraX delivers no further images while it stays open.
                    presenter.pictureTaken(image.image?.toByteArray(), autoCaptureMode)
                    image.close()
                }

                override fun onError(exception: ImageCaptureException) {
                    // A capture error is only logged, and no photo is added.
                    Logger.info(javaClass, "Take photo from cameraX error(${exception.localizedMessage})")
                }
            })
    }

    private fun observeCameraState(cameraInfo: CameraInfo) {
        // Tells the presenter whether the bound camera has a flash unit, as CameraView does
        // through onCameraOpened.
        presenter.onCameraReady(cameraInfo.hasFlashUnit())
    }

    override fun onPause() {
        // Ends the session started in onResume before the activity pauses.
        uiSession?.finish()
        super.onPause()
    }

    companion object {
        /**
         * Builds the launch intent. The photo list is copied into an ArrayList to fit the
         * parcelable-list extra. The positions and visit id are nullable here, but onCreate reads
         * them with defaults.
         */
        fun buildIntent(
            context: Context,
            tradePointStampAttrs: TradePointStampAttrs,
            photoPathList: List<MultiPhotoItem>,
            isSkuProblemsCamera: Boolean,
            questionPosition: Int?,
            screenPosition: Int?,
            requiredPhotoCount: Int?,
            questionaryPosition: Int?,
            visitDatabaseId: Long?,
        ): Intent {
            val intent = Intent(context, QuestionaryCameraActivity::class.java)
            intent.putExtra(ARG_TRADE_POINT, tradePointStampAttrs)
            intent.putParcelableArrayListExtra(PHOTO_LIST, ArrayList(photoPathList))
            intent.putExtra(IS_SKU_PROBLEMS_CAMERA, isSkuProblemsCamera)
            intent.putExtra(QUESTION_POSITION, questionPosition)
            intent.putExtra(SCREEN_POSITION, screenPosition)
            intent.putExtra(REQUIRED_PHOTO_COUNT, requiredPhotoCount)
            intent.putExtra(QUESTIONARY_POSITION, questionaryPosition)
            intent.putExtra(VISIT_DATABASE_ID, visitDatabaseId)
            return intent
        }

        private const val ARG_TRADE_POINT = "TRADE_POINT_STAMP_ATTRS"
        private const val EXTRA_PHOTO_PATH = "photo_path"
        /**
         * PHOTO_LIST, SCREEN_POSITION and QUESTION_POSITION are also the keys of the result bundle
         * built in done().
         */
        private const val QUESTION_POSITION = "QUESTION_POSITION"
        private const val SCREEN_POSITION = "SCREEN_POSITION"
        private const val PHOTO_LIST = "PHOTO_LIST"
        private const val REQUIRED_PHOTO_COUNT = "REQUIRED_PHOTO_COUNT"
        private const val QUESTIONARY_POSITION = "QUESTIONARY_POSITION"
        private const val VISIT_DATABASE_ID = "visit_database_id"
        private const val IS_SKU_PROBLEMS_CAMERA = "is_sku_problems_camera"
    }
}
