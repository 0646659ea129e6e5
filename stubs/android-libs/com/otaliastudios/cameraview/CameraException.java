// Stand-in for the CameraView library (com.otaliastudios.cameraview 1.x), written for this project.
package com.otaliastudios.cameraview;

/** Error handed to CameraListener.onCameraError. */
public class CameraException extends RuntimeException {

    CameraException(Throwable cause) {
        super(cause);
    }
}
