/*
 * Defines the three roles of the camera screen. A View drives the camera widget and finishes the
 * screen. A Presenter receives lifecycle, permission, click and camera events. A Repository stores
 * the photo file and the flash and facing preferences. CameraActivity implements View and
 * CameraPresenter implements Presenter.
 */
package ru.solnotor.android.activities.camera;

import java.io.File;

import ru.solnotor.android.models.TradePointStampAttrs;
import ru.solnotor.android.mvp.BasePresenter;
import ru.solnotor.android.mvp.BaseView;

public interface CameraContract {
    interface View extends BaseView<Presenter> {
        void startCamera();

        boolean isCameraStarted();

        void stopCamera();

        void  destroyCamera();

        void capturePicture();

        /**
         * The delay is in milliseconds; CameraActivity posts the capture after it.
         */
        void capturePicture(long delay);

        /**
         * 0 is off, 1 is on and 2 is auto, in both CameraActivity and CameraPresenter.
         */
        void setFlashMode(int mode);

        void showPreviewPhoto(String photoPath);

        void setControlsEnabled(boolean isEnabled);

        void setFlashButtonVisibility(boolean isVisible);

        void setCameraSwitcherVisibility(boolean isVisible);

        void finishWithResult(String output);

        void finishWithFail();

        void selectCamera(boolean isFrontCamera);
    }

    interface Presenter extends BasePresenter {
        void onResume();

        void onPause();

        void onDestroy();

        void onBackPressed();

        void onRequestPermissionsResult(boolean isGranted);

        void setPhotoPath(String photoPath);

        void onPhotoOk();

        void onPhotoCanceled();

        void onPictureTaken(byte[] picture);

        void onCameraReady(boolean cameraSupportsFlash);

        void capture();

        void switchFlash();

        /**
         * CameraActivity saves this value into its instance state.
         */
        String getPhotoPath();

        void toggleCamera();
    }

    interface Repository {
        /**
         * False if the picture could not be written.
         */
        boolean savePicture(String path, byte[] picture);

        /**
         * CameraPresenter calls this only in auto-capture mode, after a successful save.
         */
        void processPicture(String path, TradePointStampAttrs stampAttrs);

        void removePhotoFile(String path);

        /**
         * CameraPresenter treats a null return as failure and finishes the screen.
         */
        File getNewPhotoFile();

        int getFlashMode();

        void saveFlashMode(int flashMode);

        boolean hasFrontCamera();

        boolean isFrontCameraSelected();

        void saveCurrentCamera(boolean front);
    }
}
