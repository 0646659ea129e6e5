// Stand-in for the CameraView library (com.otaliastudios.cameraview 1.x), written for this project.
package com.otaliastudios.cameraview;

/** Camera callbacks, all delivered on the main thread; override the ones needed. */
public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(byte[] jpeg) {
    }
}
