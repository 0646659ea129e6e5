// Stand-in for the CameraView library (com.otaliastudios.cameraview 1.x), written for this project.
package com.otaliastudios.cameraview;

/** Receives preview frames on the camera's worker thread while the camera is started. */
public interface FrameProcessor {

    void process(Frame frame);
}
