// Stand-in for the CameraView library (com.otaliastudios.cameraview 1.x), written for this project.
package com.otaliastudios.cameraview;

/** Which camera the view shows. */
public enum Facing {
    BACK, FRONT
}
