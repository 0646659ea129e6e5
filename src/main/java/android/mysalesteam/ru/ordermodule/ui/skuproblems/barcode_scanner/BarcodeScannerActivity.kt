/*
 * Camera screen that scans a barcode or QR code and returns it to the launching screen as an
 * activity result. Shortly after resuming, it passes camera frames, the help overlay's inner rect
 * and the camera view size to the presenter. The presenter reports back through the view methods:
 * success ones set RESULT_OK and finish, others show a snackbar, vibrate, play a sound or set the
 * toggles. Toggle changes go to the presenter. The sound player is created in onCreate, released
 * in onStop and re-created in onStart.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.R
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider
import android.mysalesteam.ru.ordermodule.databinding.ActivityBarcodeSacannerBinding
import android.mysalesteam.ru.ordermodule.ui.skuproblems.main.SkuProblemsMainFragment
import android.mysalesteam.ru.ordermodule.utils.observableFrameProcessor
import android.mysalesteam.ru.ordermodule.utils.performHapticFeedback
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.otaliastudios.cameraview.Flash

import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class BarcodeScannerActivity : MvpAppCompatActivity(), BarcodeScannerView {

    private lateinit var binding: ActivityBarcodeSacannerBinding

    @InjectPresenter
    lateinit var presenter: BarcodeScannerPresenter

    /**
     * The binder's providePresenter calls this, so a new presenter gets the app scheduler, the
     * settings interactor, an ML Kit barcode client and the shared logger.
     */
    @ProvidePresenter
    fun providePresenter(): BarcodeScannerPresenter {
        val schedulerProvider = AppSchedulerProvider.getInstance()
        val settingsInteractor = SettingsInteractor.SettingsInteractorProvider.provide()
        val barcodeDetector = BarcodeScanning.getClient()
        val logger = OrderKit.getInstance().logger

        return BarcodeScannerPresenter(schedulerProvider, settingsInteractor, barcodeDetector, logger)
    }

    private var mediaPlayer: MediaPlayer? = null

    /**
     * onStop resets this along with removing the pending runnable, so a stop within 500 ms cancels
     * the start and the next resume posts it again.
     */
    private var isObservingFrames = false

    /**
     * Camera width and height are read when the runnable runs, not when it is posted.
     */
    private val observeFramesRunnable = Runnable {
        val frameProcessor = binding.cameraView.observableFrameProcessor()
        presenter.observeFrames(frameProcessor, binding.cameraHelp.getInnerRect(),
                binding.cameraView.width, binding.cameraView.height)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeSacannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // MediaPlayer.create returns null when it fails, and playSound then does nothing because
        // it uses a safe call.
        mediaPlayer = MediaPlayer.create(this, R.raw.barcode_pik)
        // CameraView then opens and closes the camera along with this activity's lifecycle.
        binding.cameraView.setLifecycleOwner(this)
        initVibrationToggle()
        initLightToggle()
        initSoundToggle()
        initBackButton()
    }

    override fun onStart() {
        super.onStart()
        // After onCreate the player already exists, so this only re-creates one that onStop
        // released.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.barcode_pik)
        }
    }

    override fun onResume() {
        super.onResume()
        // Frame observation starts 500 ms after the first resume following a start, so
        // observeFrames is called once per start.
        if (!isObservingFrames) {
            isObservingFrames = true
            binding.cameraView.postDelayed(observeFramesRunnable, 500L)
        }
    }

    override fun successfulRecognizeBarcode(code: String) {
        val resultData = Intent().apply {
            putExtra(SkuProblemsMainFragment.BARCODE, code)
        }
        // RESULT_OK with the BARCODE extra goes back to the caller when finish closes the screen.
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    override fun successfulRecognizeQrText(text: String) {
        // The INDEX from the launching intent is copied unchanged into the result, defaulting to 0
        // when it is missing.
        val index = intent.getIntExtra(SkuProblemsMainFragment.INDEX, 0)
        val resultData = Intent().apply {
            putExtra(SkuProblemsMainFragment.QR_CODE_TEXT_VALUE, text)
            putExtra(SkuProblemsMainFragment.INDEX, index)
        }
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    override fun doVibration() {
        performHapticFeedback(this)
    }

    override fun showErrorRecognize() {
        Snackbar
                .make(binding.root, getString(R.string.barcode_scanner_error_recognize), Snackbar.LENGTH_SHORT)
                .show()
    }

    override fun showErrorBarcodeType() {
        Snackbar
                .make(binding.root, getString(R.string.barcode_scanner_unknown_type), Snackbar.LENGTH_SHORT)
                .show()
    }

    override fun playSound() {
        mediaPlayer?.start()
    }

    override fun setVibrationEnable(isChecked: Boolean) {
        binding.vibrationToggle.isChecked = isChecked
    }

    override fun setLightEnable(isChecked: Boolean) {
        // Only this setter also changes camera state; setting isChecked to a new value fires the
        // listener from initLightToggle, which calls changeLightState with the same value.
        binding.lightToggle.isChecked = isChecked
        setEnabledFlashlight(isChecked)
    }

    override fun setSoundEnable(isChecked: Boolean) {
        binding.soundToggle.isChecked = isChecked
    }

    private fun initVibrationToggle() {
        // The same holds for every toggle: setting isChecked from the presenter's setters fires
        // these listeners when the value changes.
        binding.vibrationToggle.setOnCheckedChangeListener { _, isChecked ->
            presenter.changeVibrationState(isChecked)
        }
    }

    private fun initLightToggle() {
        binding.lightToggle.setOnCheckedChangeListener { _, isChecked ->
            presenter.changeLightState(isChecked)
        }
    }

    private fun setEnabledFlashlight(isEnabled: Boolean) {
        // TORCH keeps the flash lit continuously rather than firing only at capture.
        binding.cameraView.flash = if (isEnabled) Flash.TORCH else Flash.OFF
    }

    private fun initSoundToggle() {
        binding.soundToggle.setOnCheckedChangeListener { _, isChecked ->
            presenter.changeSoundState(isChecked)
        }
    }

    private fun initBackButton() {
        binding.backButton.setOnClickListener {
            // No setResult is called on this path, so the caller gets Activity.RESULT_CANCELED,
            // the default result.
            onBackPressed()
        }
    }

    /**
     * After release the field is null, so playSound does nothing until onStart runs again.
     */
    override fun onStop() {
        super.onStop()
        // Removing the pending runnable keeps a stop within 500 ms from starting frame observation
        // after the screen has stopped.
        binding.cameraView.removeCallbacks(observeFramesRunnable)
        isObservingFrames = false
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }
    }
}
