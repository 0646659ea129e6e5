/*
 * Hosts the price-monitoring camera screen. It wires the camera and the on-screen controls to a
 * PriceMonitoringPresenter and carries out the view commands the presenter sends back. Taps and
 * camera events go to the presenter, which answers through the PriceMonitoringView methods. The
 * main one is showData, which switches between camera controls and photo preview for the barcode
 * or price-tag mode. Flash, help and single-mode flags are cached here so later redraws can
 * reapply them. The presenter is bound from onStart to onStop, the camera runs from onResume to
 * onPause, and the system bars are changed while the screen is started.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera

import android.mysalesteam.ru.ordermodule.Analytics
import android.mysalesteam.ru.ordermodule.AnalyticsAttributes
import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.R
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider
import android.mysalesteam.ru.ordermodule.models.TargetInfo
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.navigation.Navigation
import android.mysalesteam.ru.ordermodule.navigation.Screen
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringProvider
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener
import android.mysalesteam.ru.ordermodule.ui.Extras
import android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories.PriceMonitoringCategoriesFragment
import android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories.newInstance
import android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list.PriceMonitoringListFragment
import android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list.newInstance
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Flash

import java.io.File

import ru.solnotor.android.commonslib.view.TouchImageView
import ru.solnotor.android.commonslib.view.TouchImageViewHelper
import ru.solnotor.android.commonslib.view.ViewHelper
import ru.solnotor.android.commonslib.view.hideStatusBar
import ru.solnotor.android.commonslib.view.setNavigationBarColor
import ru.solnotor.android.commonslib.view.showStatusBar

/**
 * Puts the target into the fragment's arguments. onViewCreated throws IllegalArgumentException
 * when that argument is missing.
 */
fun newInstance(target: TargetInfo): PriceMonitoringFragment {
    return PriceMonitoringFragment().apply {
        arguments = Bundle().also { bundle -> bundle.putParcelable(Extras.TARGET, target) }
    }
}

class PriceMonitoringFragment : Fragment(), BackButtonListener, PriceMonitoringView {

  /**
   * The tags are class names. They are used to find an already added list or categories fragment
   * before adding another one.
   */
  private val listFragmentTag = PriceMonitoringListFragment::class.java.name
  private val categoriesFragmentTag = PriceMonitoringCategoriesFragment::class.java.name

  /**
   * The camera background color is applied to the system navigation bar while the screen is
   * started. defaultNavigationBarColor keeps the value returned when it was applied, and onStop
   * passes that value back.
   */
  private var navigationBarColor = 0
  private var defaultNavigationBarColor = 0

  private lateinit var cameraView: CameraView
  private lateinit var cameraHelpView: CameraHelp
  private lateinit var backButton: ImageButton
  private lateinit var categories: TextView
  private lateinit var openGalleryButton: ImageButton
  private lateinit var openCategoriesButton: RelativeLayout
  private lateinit var captureImageButton: ImageButton
  private lateinit var flashButton: ImageButton
  private lateinit var helpButton: RelativeLayout
  private lateinit var helpButtonText: TextView
  private lateinit var singleMode: RelativeLayout
  private lateinit var singleModeText: TextView
  private lateinit var singleModeIcon: ImageView
  private lateinit var openMenuButton: ImageView
  private lateinit var menuView: ConstraintLayout

  private lateinit var barcodePreviewImageView: TouchImageView
  private lateinit var priceTagPreviewImageView: TouchImageView
  private lateinit var repeatButton: ImageView
  private lateinit var previewActionView: View
  private lateinit var previewActionTextView: TextView

  private lateinit var modeBarcodeView: View
  private lateinit var modeBarcodeIcon: View
  private lateinit var modePriceTagView: View
  private lateinit var modePriceTagIcon: View

  /**
   * These groups are toggled together by showData: the camera controls appear in camera modes and
   * the preview controls in preview modes.
   */
  private var cameraViews: List<View> = emptyList()
  private var previewViews: List<View> = emptyList()

  private lateinit var presenter: PriceMonitoringPresenter
  private lateinit var imageLoader: OrderKit.OrderImageLoader

  /**
   * Stays null until the first showData call. Before then, flash updates hide the flash button and
   * help updates do nothing.
   */
  private var viewMode: ViewMode? = null
  /**
   * Null while the presenter has flash disabled. It is also logged as text with each capture,
   * which gives the string null in that case.
   */
  private var flashMode: Flash? = null
  private var helpEnabled = false
  private var singleModeEnabled = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_price_monitoring, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val target = arguments?.getParcelable<TargetInfo>(Extras.TARGET)
      ?: throw IllegalArgumentException("Target cannot be null")

    cameraView = view.findViewById(R.id.camera)
    cameraHelpView = view.findViewById(R.id.camera_help)

    backButton = view.findViewById(R.id.back)
    openGalleryButton = view.findViewById(R.id.open_gallery)
    openCategoriesButton = view.findViewById(R.id.camera_menu_open_categories)
    captureImageButton = view.findViewById(R.id.capture_image)
    flashButton = view.findViewById(R.id.flash)
    helpButton = view.findViewById(R.id.camera_menu_show_help)
    helpButtonText = view.findViewById(R.id.show_help_text)
    singleMode = view.findViewById(R.id.camera_menu_single_mode)
    singleModeText = view.findViewById(R.id.single_mode_text)
    singleModeIcon = view.findViewById(R.id.single_mode_icon)
    openMenuButton = view.findViewById(R.id.open_menu)
    menuView = view.findViewById(R.id.more_menu)
    categories = view.findViewById(R.id.open_categories_text)
    categories.text = getString(R.string.order_price_monitoring_camera_menu_categories)

    barcodePreviewImageView = view.findViewById(R.id.barcode_preview)
    priceTagPreviewImageView = view.findViewById(R.id.price_tag_preview)
    repeatButton = view.findViewById(R.id.repeat)
    previewActionView = view.findViewById(R.id.preview_action)
    previewActionTextView = view.findViewById(R.id.preview_action_text)

    modeBarcodeView = view.findViewById(R.id.mode_barcode)
    modeBarcodeIcon = view.findViewById(R.id.mode_barcode_icon)
    modePriceTagView = view.findViewById(R.id.mode_price_tag)
    modePriceTagIcon = view.findViewById(R.id.mode_price_tag_icon)

    cameraViews = listOf(cameraView, backButton, openGalleryButton, captureImageButton, helpButton)
    previewViews = listOf(repeatButton, previewActionView, previewActionTextView)

    TouchImageViewHelper.prepareView(barcodePreviewImageView)
    TouchImageViewHelper.prepareView(priceTagPreviewImageView)

    navigationBarColor = ContextCompat.getColor(requireContext(), R.color.order_camera_background_color)

    val orderKit = OrderKit.getInstance()
    presenter = PriceMonitoringPresenter(
      target,
      PriceMonitoringProvider.repository,
      AppSchedulerProvider.getInstance(),
      orderKit.photoHandler,
      PriceMonitoringProvider.settings,
      orderKit.dateTime,
      orderKit.logger
    )
    imageLoader = orderKit.imageLoader

    // When the camera opens, the supported flash modes are passed to the presenter.
    cameraView.addCameraListener(object : CameraListener() {
      override fun onCameraOpened(options: CameraOptions) {
        presenter.onCameraOpened(options.supportedFlash)
      }

      // On a camera error a toast is shown and the screen navigates back. The host activity must
      // implement Navigation, or the cast throws.
      override fun onCameraError(exception: CameraException) {
        Toast.makeText(context, orderKit.camera.cameraErrorMsg, Toast.LENGTH_SHORT).show()
        val navigation = activity as Navigation
        navigateBackward(navigation)
      }

      // The captured JPEG bytes go straight to the presenter.
      override fun onPictureTaken(jpeg: ByteArray) {
        presenter.onPhotoTaken(jpeg)
      }
    })

    modeBarcodeView.setOnClickListener { presenter.switchToBarcode() }
    modePriceTagView.setOnClickListener { presenter.switchToPriceTag() }

    // Every control only forwards to the presenter. Visible changes come back through the
    // PriceMonitoringView methods.
    backButton.setOnClickListener { presenter.onBackPressed() }
    openGalleryButton.setOnClickListener { presenter.openGallery() }
    openCategoriesButton.setOnClickListener { presenter.openCategories() }
    captureImageButton.setOnClickListener { presenter.captureImage() }
    previewActionView.setOnClickListener { presenter.executePreviewAction() }
    repeatButton.setOnClickListener { presenter.repeatPhoto() }
    flashButton.setOnClickListener { presenter.toggleFlash() }
    helpButton.setOnClickListener { presenter.toggleHelp() }
    singleMode.setOnClickListener { presenter.toggleSinglePhotoMode() }
    openMenuButton.setOnClickListener { presenter.openMenu() }
  }

  override fun onStart() {
    super.onStart()
    // The host activity must implement Navigation, since requireActivity is cast to it here.
    presenter.bindView(this, requireActivity() as Navigation)
    activity?.run {
      hideStatusBar(this)
      defaultNavigationBarColor = setNavigationBarColor(this, navigationBarColor)
    }
  }

  override fun onResume() {
    super.onResume()
    // The camera runs only while resumed; it is stopped in onPause and released in onDestroyView.
    cameraView.start()
  }

  override fun onPause() {
    super.onPause()
    cameraView.stop()
  }

  override fun onStop() {
    super.onStop()
    // Mirrors onStart: it unbinds the presenter, shows the status bar and restores the saved
    // navigation bar color.
    presenter.unbindView()
    activity?.run {
      showStatusBar(this)
      setNavigationBarColor(this, defaultNavigationBarColor)
    }
  }

  override fun onDestroyView() {
    // The camera is released before the view hierarchy goes away.
    cameraView.destroy()
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onBackPressed() {
    presenter.onBackPressed()
  }

  /**
   * Runs a navigation transaction going backward from Screen.PRICE_MONITORING. Both the presenter
   * and the camera error handler use it.
   */
  override fun navigateBackward(navigation: Navigation) {
    navigation.createTransaction()
      .backward(Screen.PRICE_MONITORING)
      .apply()
  }

  override fun openGallery(target: TargetInfo) {
    val fragment = newInstance(target)
    val fragmentManager = fragmentManager
    // The tag check keeps repeated taps from stacking a second list fragment, and the analytics
    // event is logged only when a fragment is actually added. Nothing happens if there is no
    // fragment manager.
    if (fragmentManager != null && fragmentManager.findFragmentByTag(listFragmentTag) == null) {
      fragmentManager
        .beginTransaction()
        .replace(R.id.container_layout, fragment, listFragmentTag)
        .addToBackStack(null)
        .commit()
      OrderKit
        .getInstance()
        .analytics
        .logAnalyticsEvent(Analytics.PRICE_MONITORING_OPEN_GALLERY)
    }
  }

  override fun openCategories() {
    val fragment = newInstance()
    val fragmentManager = fragmentManager
    // Uses the same guard as openGallery, with the categories tag.
    if (fragmentManager != null && fragmentManager.findFragmentByTag(categoriesFragmentTag) == null) {
      fragmentManager
        .beginTransaction()
        .replace(R.id.container_layout, fragment, categoriesFragmentTag)
        .addToBackStack(null)
        .commit()
      OrderKit
        .getInstance()
        .analytics
        .logAnalyticsEvent(Analytics.PRICE_MONITORING_OPEN_CATEGORIES)
    }
  }

  override fun enableFlash(flashMode: Flash) {
    this.flashMode = flashMode
    showFlashView(flashMode, viewMode)
  }

  override fun disableFlash() {
    this.flashMode = null
    showFlashView(null, viewMode)
  }

  override fun capturePhoto() {
    // The photo arrives later through onPictureTaken. The event logged here records help as true
    // or false and the flash mode name, or null when flash is disabled.
    cameraView.capturePicture()
    val attributes = AnalyticsAttributes(
      mapOf(
        Analytics.ATTR_PRICE_MONITORING_HELP_ON to helpEnabled.toString(),
        Analytics.ATTR_PRICE_MONITORING_FLASH to flashMode.toString()
      )
    )
    OrderKit
      .getInstance()
      .analytics
      .logAnalyticsEvent(Analytics.PRICE_MONITORING_CAPTURE_PHOTO, attributes)
  }

  override fun showData(priceItem: PriceItem, viewMode: ViewMode, readyToFinish: Boolean) {
    // Cached so that flash and help updates between showData calls know the current mode.
    this.viewMode = viewMode

    // Camera modes show the camera controls and hide the preview controls and both preview images.
    // Preview modes do the reverse, and showPreviewViews then picks which image is visible.
    when (viewMode) {
      ViewMode.BARCODE_CAMERA,
      ViewMode.PRICE_TAG_CAMERA -> {
        ViewHelper.showViews(cameraViews)
        ViewHelper.hideViews(View.INVISIBLE, previewViews)
        ViewHelper.hideViews(View.INVISIBLE, barcodePreviewImageView, priceTagPreviewImageView)
      }
      ViewMode.BARCODE_PREVIEW,
      ViewMode.PRICE_TAG_PREVIEW -> {
        ViewHelper.showViews(previewViews)
        ViewHelper.hideViews(View.INVISIBLE, cameraViews)
      }
    }

    showModeViews(viewMode, priceItem)
    showPreviewViews(viewMode, priceItem, readyToFinish)
    // Flash is reapplied on every call, because preview modes force it off and camera modes
    // restore the cached flashMode.
    showFlashView(flashMode, viewMode)
  }

  override fun enableHelp() {
    // The help and single-mode flags are stored first, and the matching views are then redrawn
    // from them.
    helpEnabled = true
    showHelpViews(viewMode)
  }

  override fun disableHelp() {
    helpEnabled = false
    showHelpViews(viewMode)
  }

  override fun enableSingleMode() {
    singleModeEnabled = true
    showSingleButton()
  }

  override fun disableSingleMode() {
    singleModeEnabled = false
    showSingleButton()
  }

  private fun showModeViews(mode: ViewMode, priceItem: PriceItem) {
    when (mode) {
      ViewMode.BARCODE_CAMERA,
      ViewMode.BARCODE_PREVIEW -> {
        // Selects the tab that matches the current photo kind; both barcode modes select the
        // barcode tab.
        modeBarcodeView.isSelected = true
        modePriceTagView.isSelected = false
      }
      ViewMode.PRICE_TAG_CAMERA,
      ViewMode.PRICE_TAG_PREVIEW -> {
        modeBarcodeView.isSelected = false
        modePriceTagView.isSelected = true
      }
    }

    // A tab's icon is visible only once the item has that photo. A null photo hides the icon but
    // keeps its space.
    modeBarcodeIcon.visibility = if (priceItem.barcodePhoto == null) View.INVISIBLE else View.VISIBLE
    modePriceTagIcon.visibility = if (priceItem.priceTagPhoto == null) View.INVISIBLE else View.VISIBLE
  }

  override fun openMenu() {
    menuView.visibility = View.VISIBLE
    menuView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom))
  }

  override fun closeMenu() {
    // Visibility is set to GONE after the slide-out animation starts, so the animation still plays.
    menuView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom))
    menuView.visibility = View.GONE
  }

  private fun showPreviewViews(mode: ViewMode, priceItem: PriceItem, readyToFinish: Boolean) {
    if (mode != ViewMode.BARCODE_PREVIEW && mode != ViewMode.PRICE_TAG_PREVIEW) {
      ViewHelper.hideViews(View.INVISIBLE, barcodePreviewImageView, priceTagPreviewImageView)
      return
    }

    // readyToFinish switches the action label between confirm and close preview.
    val actionTextRes =
      if (readyToFinish) R.string.order_price_monitoring_confirm
      else R.string.order_price_monitoring_close_preview

    when (mode) {
      ViewMode.BARCODE_PREVIEW -> {
        barcodePreviewImageView.visibility = View.VISIBLE
        priceTagPreviewImageView.visibility = View.INVISIBLE
        // A missing photo path leaves whatever image the view already had.
        showPhoto(priceItem.barcodePhoto?.filePath, barcodePreviewImageView)
      }
      ViewMode.PRICE_TAG_PREVIEW -> {
        barcodePreviewImageView.visibility = View.INVISIBLE
        priceTagPreviewImageView.visibility = View.VISIBLE
        showPhoto(priceItem.priceTagPhoto?.filePath, priceTagPreviewImageView)
      }
      else -> throw IllegalStateException("Illegal mode $mode")
    }
    previewActionTextView.setText(actionTextRes)
  }

  private fun showFlashView(flashMode: Flash?, viewMode: ViewMode?) {
    // Without a known mode, or with flash disabled, the button is hidden and the camera flash is
    // left as it was.
    if (viewMode == null || flashMode == null) {
      flashButton.visibility = View.INVISIBLE
      return
    }

    val flash: Flash
    // Camera modes use the cached flash mode, while preview modes hide the button and apply OFF.
    // Example: PRICE_TAG_PREVIEW with flashMode ON sets OFF on the camera.
    when (viewMode) {
      ViewMode.BARCODE_CAMERA,
      ViewMode.PRICE_TAG_CAMERA -> {
        flashButton.visibility = View.VISIBLE
        flash = flashMode
      }
      else -> {
        flashButton.visibility = View.INVISIBLE
        flash = Flash.OFF
      }
    }

    flashButton.isSelected = flash == Flash.ON || flashMode == Flash.TORCH
    // Reset the flash first, then apply the chosen mode after a short delay
    cameraView.setFlash(Flash.OFF)
    cameraView.postDelayed({ cameraView.setFlash(flash) }, 100)
  }

  private fun showPhoto(photoPath: String?, imageView: ImageView) {
    if (photoPath == null) return

    // The loader receives a file URI string built from the path.
    val uri = Uri.fromFile(File(photoPath))
    imageLoader.displayImage(uri.toString(), imageView)
  }

  private fun showHelpViews(mode: ViewMode?) {
    // Nothing changes before the first showData. Outside camera modes the help overlay is hidden,
    // but the help button and its label keep their last state.
    if (viewMode == null) return

    if (mode != ViewMode.BARCODE_CAMERA && mode != ViewMode.PRICE_TAG_CAMERA) {
      cameraHelpView.visibility = View.INVISIBLE
      return
    }

    // Each camera mode gets its own help text. The else branch cannot be reached after the check
    // above.
    val helpTextRes = when (mode) {
      ViewMode.BARCODE_CAMERA -> R.string.order_price_monitoring_camera_barcode_help
      ViewMode.PRICE_TAG_CAMERA -> R.string.order_price_monitoring_camera_price_tag_help
      else -> throw IllegalArgumentException("Illegal mode $mode")
    }
    helpButton.isSelected = helpEnabled
    cameraHelpView.setText(helpTextRes)
    cameraHelpView.visibility = if (helpEnabled) View.VISIBLE else View.INVISIBLE
    // The label offers the opposite action: frame off while help is on, and frame on while it is
    // off.
    helpButtonText.text = if (helpEnabled) getString(R.string.order_price_monitoring_camera_menu_frame_off)
    else getString(R.string.order_price_monitoring_camera_menu_frame_on)
  }

  private fun showSingleButton() {
    // Single mode hides both mode tabs with GONE, so they take no space, and the label and icon
    // offer switching to double mode. Turning single mode off reverses this.
    if (singleModeEnabled) {
      modeBarcodeView.visibility = View.GONE
      modePriceTagView.visibility = View.GONE
      singleModeText.text = getString(R.string.order_price_monitoring_camera_menu_double)
      singleModeIcon.setImageResource(R.drawable.ic_camera_double_mode)
    } else {
      modePriceTagView.visibility = View.VISIBLE
      modeBarcodeView.visibility = View.VISIBLE
      singleModeText.text = getString(R.string.order_price_monitoring_camera_menu_single)
      singleModeIcon.setImageResource(R.drawable.ic_camera_single_mode)
    }
  }
}
