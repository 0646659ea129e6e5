// Stand-in for the CameraView library (com.otaliastudios.cameraview 1.x), written for this project.
package com.otaliastudios.cameraview;

/** One NV21 preview frame handed to a FrameProcessor. */
public class Frame {

    private final byte[] data;
    private final Size size;
    private final int rotation;

    Frame(byte[] data, Size size, int rotation) {
        this.data = data;
        this.size = size;
        this.rotation = rotation;
    }

    public byte[] getData() {
        return data;
    }

    public Size getSize() {
        return size;
    }

    /** Clockwise rotation, in degrees, that makes the frame upright. */
    public int getRotation() {
        return rotation;
    }
}
