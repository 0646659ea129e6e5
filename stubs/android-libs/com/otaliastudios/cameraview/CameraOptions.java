// Stand-in for the CameraView library (com.otaliastudios.cameraview 1.x), written for this project.
package com.otaliastudios.cameraview;

import java.util.Collections;
import java.util.Set;

/** Features of the opened camera, handed to CameraListener.onCameraOpened. */
public class CameraOptions {

    private final Set<Flash> supportedFlash;

    CameraOptions(Set<Flash> supportedFlash) {
        this.supportedFlash = Collections.unmodifiableSet(supportedFlash);
    }

    public Set<Flash> getSupportedFlash() {
        return supportedFlash;
    }
}
