/*
 * Hosts a camera preview for taking one photo and returns its file path, acting as the view half
 * of an MVP pair whose logic lives in CameraPresenter. onCreate binds views and registers a camera
 * listener. It then builds the presenter from the intent's stamp attributes and auto-capture flag,
 * plus any photo path kept across recreation, and starts it. Lifecycle callbacks, clicks and
 * camera events are forwarded to the presenter, which calls back through the View methods to drive
 * the CameraView and to finish. The caller gets RESULT_OK with the path under
 * MediaStore.EXTRA_OUTPUT, or RESULT_CANCELED.
 */
package ru.solnotor.android.activities.camera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Flash;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.camera.CameraPreviewActivity;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.models.TradePointStampAttrs;

public class CameraActivity extends AppCompatActivity implements CameraContract.View {

    /**
     * Bundle key under which the photo path survives recreation, so a recreated screen writes to
     * the same file.
     */
    private static final String EXTRA_PHOTO_PATH = "photo_path";

    /**
     * Request code for the preview screen; onActivityResult reacts to no other code.
     */
    private static final int REQUEST_CODE_PREVIEW = 1001;

    @BindView(R.id.view_camera)
    CameraView cameraView;

    @BindView(R.id.text_flash)
    TextView flashText;

    @BindView(R.id.image_capture_btn)
    ImageView captureButton;

    @BindView(R.id.toggle_camera)
    View toggleCameraView;

    @BindString(R.string.camera_error)
    String cameraErrorMsg;

    private UiSession uiSession;
    /**
     * Read from the intent in onCreate and passed both to the presenter and to the preview screen.
     */
    private TradePointStampAttrs tradePointStampAttrs;

    private CameraContract.Presenter mPresenter;

    /**
     * Turns CameraView events into presenter calls. It dereferences mPresenter, which onCreate
     * sets before the camera is started in onResume.
     */
    private CameraListener mCameraListener = new CameraListener() {
        @Override
        public void onCameraOpened(CameraOptions options) {
            if (options == null) {
                // The camera could not be opened
                mPresenter.onCameraReady(false);
                return;
            }
            // The camera was opened, and 'options' contains its features,
            // like Flash, AutoFocus, Hdr, and more.
            boolean cameraSupportsFlash = !options.getSupportedFlash().isEmpty();
            mPresenter.onCameraReady(cameraSupportsFlash);
        }


        @Override
        public void onCameraError(CameraException exception) {
            // An error occurred while opening the camera
            Toast.makeText(CameraActivity.this, cameraErrorMsg, Toast.LENGTH_SHORT).show();
            // finish is called without setResult, so the caller gets the default canceled result.
            finish();
        }


        @Override
        public void onPictureTaken(byte[] bytes) {
            // We got the picture as a byte array
            mPresenter.onPictureTaken(bytes);
        }
    };

    @OnClick(R.id.image_capture_btn)
    void onCaptureClicked() {
        mPresenter.capture();
    }

    @OnClick(R.id.text_flash)
    public void onClickFlashMode() {
        mPresenter.switchFlash();
    }

    @OnClick(R.id.toggle_camera)
    public void onToggleCameraClick(){
        mPresenter.toggleCamera();
    }


    /**
     * Starts the camera for a result delivered to the fragment. The auto-capture extra is not set
     * here, so onCreate reads it as false.
     */
    public static void startThisActivityForResult(Fragment fragment, TradePointStampAttrs attrs, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CameraActivity.class);
        intent.putExtra(MstConstants.TRADE_POINT_STAMP_ATTRS, attrs);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window w = this.getWindow();
        // Set before setContentView so that the window is hardware accelerated when the camera
        // view is created.
        w.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_camera_v3);

        // Bind
        ButterKnife.bind(this);

        cameraView.addCameraListener(mCameraListener);

        String photoPath = null;
        // savedInstanceState is non-null only after recreation. The presenter then keeps the
        // restored path instead of creating a new file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(EXTRA_PHOTO_PATH);
        }

        Intent intent = getIntent();
        tradePointStampAttrs = intent.getParcelableExtra(MstConstants.TRADE_POINT_STAMP_ATTRS);
        boolean autoCapture = intent.getBooleanExtra(MstConstants.AUTO_CAPTURE_IMAGE, false);

        // The presenter's constructor also calls setPresenter with itself, so this call assigns
        // the same object.
        setPresenter(new CameraPresenter(this, new CameraRepository(this), tradePointStampAttrs, autoCapture));
        // Must come before start, which creates a new photo file only when the path is still null.
        mPresenter.setPhotoPath(photoPath);
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiSession = UiSessionHelper.begin(this);
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiSession.finish();
        // The presenter stops the camera and stores the current flash mode here.
        mPresenter.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_PHOTO_PATH, mPresenter.getPhotoPath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity. The presenter then deletes the unused photo file, and the
        // result is set to canceled.
        super.onBackPressed();

        mPresenter.onBackPressed();
        setResult(RESULT_CANCELED);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PREVIEW) {
            // RESULT_OK from the preview returns the path to the caller. RESULT_CANCELED deletes
            // the file and leaves the camera open for another shot. Any other code is ignored.
            switch (resultCode) {
                case RESULT_OK:
                    mPresenter.onPhotoOk();
                    break;
                case RESULT_CANCELED:
                    mPresenter.onPhotoCanceled();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granted only when every result is granted. An empty array counts as denied.
        boolean granted = grantResults.length > 0;
        // Example: {GRANTED, DENIED} gives false, because the denied entry clears the flag.
        for (int permission : grantResults) {
            granted = granted && permission == PackageManager.PERMISSION_GRANTED;
        }

        mPresenter.onRequestPermissionsResult(granted);
    }

    @Override
    public void startCamera() {
        cameraView.start();
    }

    @Override
    public boolean isCameraStarted() {
        return cameraView.isStarted();
    }

    @Override
    public void stopCamera() {
        cameraView.stop();
    }

    @Override
    public void destroyCamera() {
        cameraView.destroy();
    }

    @Override
    public void capturePicture() {
        cameraView.capturePicture();
    }

    @Override
    public void capturePicture(long delay) {
        // Posts the capture to the camera view's message queue, to run after delay milliseconds.
        cameraView.postDelayed(() -> cameraView.capturePicture(), delay);
    }

    @Override
    public void setFlashMode(int flashMode) {
        // The codes match the presenter's flash cycle; any other value leaves both the label and
        // the flash unchanged.
        switch (flashMode) {
            case 1: // on
                flashText.setText(R.string.camera_light_on);
                cameraView.setFlash(Flash.ON);
                break;
            case 0: // off
                flashText.setText(R.string.camera_light_off);
                cameraView.setFlash(Flash.OFF);
                break;
            case 2: // auto
                flashText.setText(R.string.camera_light_auto);
                cameraView.setFlash(Flash.AUTO);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPreviewPhoto(String path) {
        // The preview's answer comes back in onActivityResult under REQUEST_CODE_PREVIEW.
        CameraPreviewActivity.startThisActivityForResult(this, path, tradePointStampAttrs, REQUEST_CODE_PREVIEW);
    }


    @Override
    public void setControlsEnabled(boolean enabled) {
        // The camera switcher is not affected.
        captureButton.setEnabled(enabled);
        flashText.setEnabled(enabled);
    }

    @Override
    public void setFlashButtonVisibility(boolean isVisible) {
        // GONE removes the flash label from the layout, while the switcher below only becomes
        // INVISIBLE and keeps its space.
        flashText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCameraSwitcherVisibility(boolean isVisible) {
        toggleCameraView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void finishWithResult(String output) {
        Intent intent = new Intent();
        // Callers read the photo path from the MediaStore.EXTRA_OUTPUT extra.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finishWithFail() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void selectCamera(boolean frontSelected) {
        if (frontSelected) {
            cameraView.setFacing(Facing.FRONT);
        } else {
            cameraView.setFacing(Facing.BACK);
        }
    }

    @Override
    public void setPresenter(CameraContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
