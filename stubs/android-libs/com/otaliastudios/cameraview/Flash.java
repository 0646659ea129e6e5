// Stand-in for the CameraView library (com.otaliastudios.cameraview 1.x), written for this project.
package com.otaliastudios.cameraview;

/** Flash modes the camera screens choose from. */
public enum Flash {
    OFF, ON, AUTO, TORCH
}
