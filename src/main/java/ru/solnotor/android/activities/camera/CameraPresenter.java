/*
 * Holds the camera screen's logic between CameraContract's view and repository. start loads the
 * saved flash mode, fixes one target photo file unless a path was restored, and picks the front or
 * back camera; onResume and onPause start and stop the camera. A capture disables the controls,
 * and the taken bytes are written to the fixed path. In auto-capture mode the picture is then
 * processed with the stamp attributes and returned at once. Otherwise the preview screen is shown,
 * and its answer either returns the path or deletes the file.
 */
package ru.solnotor.android.activities.camera;

import java.io.File;

import ru.solnotor.android.models.TradePointStampAttrs;

public class CameraPresenter implements CameraContract.Presenter {

    private final boolean autoCapture;
    private final TradePointStampAttrs tradePointStampAttrs;
    private CameraContract.Repository repository;
    private CameraContract.View view;

    /**
     * Flash code: 0 off, 1 on, 2 auto. Loaded in start and saved on every pause.
     */
    private int currentFlashMode;

    /**
     * The single file every shot is written to; it stays the same across retakes.
     */
    private String photoPath;

    CameraPresenter(CameraContract.View view, CameraContract.Repository repository, TradePointStampAttrs tradePointStampAttrs, boolean autoCapture) {
        this.view = view;
        this.repository = repository;
        this.tradePointStampAttrs = tradePointStampAttrs;
        this.autoCapture = autoCapture;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Getting current flash mode
        currentFlashMode = repository.getFlashMode();

        // Create fixed photo file
        if (photoPath == null) {
            File photoFile = repository.getNewPhotoFile();
            // A null file makes the view finish with a canceled result.
            if (photoFile == null) {
                // Unsuccessful
                view.finishWithFail();
            } else {
                photoPath = photoFile.getAbsolutePath();
            }
        }

        // Select camera if device has more than one
        boolean hasFrontCamera = repository.hasFrontCamera();
        // Example: with no front camera the back camera is used even if the saved preference says
        // front, and the switcher is hidden.
        boolean needFrontCamera = hasFrontCamera && repository.isFrontCameraSelected();
        view.selectCamera(needFrontCamera);
        view.setCameraSwitcherVisibility(hasFrontCamera);
    }

    @Override
    public void onResume() {
        view.startCamera();
    }

    @Override
    public void onPause() {
        view.stopCamera();

        // Save current flash mode
        repository.saveFlashMode(currentFlashMode);
    }

    @Override
    public void onDestroy() {
        view.destroyCamera();
    }

    @Override
    public void onBackPressed() {
        // Remove fixed photo file
        repository.removePhotoFile(photoPath);
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted) {
        if (isGranted) {
            // Skips a second start when the camera was already started in onResume.
            if (!view.isCameraStarted()) {
                view.startCamera();
            }
        } else {
            view.finishWithFail();
        }
    }

    @Override
    public void setPhotoPath(String path) {
        photoPath = path;
    }

    @Override
    public void onPhotoOk() {
        finishWithResult();
    }

    @Override
    public void onPhotoCanceled() {
        // The path is kept, so the next shot writes to the same location.
        repository.removePhotoFile(photoPath);
    }

    @Override
    public void onPictureTaken(byte[] picture) {
        // Save picture
        if (!repository.savePicture(photoPath, picture)) {
            view.finishWithFail();
            return;
        }

        // captureWithDelay disabled the controls; they are enabled again only on the preview
        // route.
        if (autoCapture) {
            repository.processPicture(photoPath, tradePointStampAttrs);
            finishWithResult();
        } else {
            view.showPreviewPhoto(photoPath);
            view.setControlsEnabled(true);
        }
    }

    @Override
    public void onCameraReady(boolean cameraSupportsFlash) {
        if (cameraSupportsFlash) {
            setupFlashMode();
            view.setFlashButtonVisibility(true);
        } else {
            view.setFlashButtonVisibility(false);
        }

        if (autoCapture) {
            // In auto-capture mode the shot is taken 1000 ms after the camera reports ready.
            captureWithDelay(1000);
        }
    }

    @Override
    public void capture() {
        captureWithDelay(0);
    }

    @Override
    public void switchFlash() {
        // Cycle: auto -> on -> off -> auto
        switch (currentFlashMode) {
            case 2: // auto
                currentFlashMode = 1;
                break;
            case 1: // on
                currentFlashMode = 0;
                break;
            case 0: // off
                currentFlashMode = 2;
                break;
        }
        // A code other than 0, 1 or 2 is left as it is and is still passed to the view.
        setupFlashMode();
    }

    @Override
    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public void toggleCamera() {
        if (!repository.hasFrontCamera()) {
            return;
        }
        // Flips the saved facing and applies it. start reads the same preference after recreation.
        boolean isFront = !repository.isFrontCameraSelected();
        repository.saveCurrentCamera(isFront);
        view.selectCamera(isFront);
    }

    private void captureWithDelay(long delay) {
        // Nothing happens before the camera has started, and the controls stay enabled.
        if (!view.isCameraStarted()) {
            return;
        }
        view.setControlsEnabled(false);
        if (delay == 0) {
            view.capturePicture();
        } else {
            view.capturePicture(delay);
        }
    }

    private void setupFlashMode() {
        view.setFlashMode(currentFlashMode);
    }

    private void finishWithResult() {
        view.finishWithResult(photoPath);
    }

    @Override
    public void stop() {
    }
}
