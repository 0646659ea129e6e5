// Stand-in for the CameraView library (com.otaliastudios.cameraview 1.x), written for this project.
// The camera device is not rebuilt: this plain view "opens" at once, reports every flash mode as
// supported, feeds blank NV21 frames to frame processors and answers a capture with a JPEG of a
// camera's size (640x480), a colour gradient computed at run time.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends FrameLayout {

    private static final int PICTURE_WIDTH = 640;
    private static final int PICTURE_HEIGHT = 480;
    private static final Size FRAME_SIZE = new Size(320, 240);
    private static final long FRAME_INTERVAL_MS = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final List<FrameProcessor> frameProcessors = new CopyOnWriteArrayList<>();

    private Flash flash = Flash.OFF;
    private Facing facing = Facing.BACK;
    private boolean started;
    private volatile HandlerThread frameThread;
    private LifecycleOwner lifecycleOwner;

    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            start();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            stop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    };

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the camera with the owner's resume, stops it on pause and destroys it on destroy. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void addFrameProcessor(FrameProcessor processor) {
        if (processor != null) frameProcessors.add(processor);
    }

    public void removeFrameProcessor(FrameProcessor processor) {
        frameProcessors.remove(processor);
    }

    /** Opens the camera; onCameraOpened follows on the main thread. Ignored while started. */
    public void start() {
        if (started) return;
        started = true;
        startFrames();
        mainHandler.post(() -> {
            if (!started) return;
            CameraOptions options = new CameraOptions(EnumSet.allOf(Flash.class));
            for (CameraListener listener : listeners) listener.onCameraOpened(options);
        });
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
        if (frameThread != null) {
            frameThread.quitSafely();
            frameThread = null;
        }
    }

    /** Stops the camera and drops every listener and frame processor. */
    public void destroy() {
        stop();
        listeners.clear();
        frameProcessors.clear();
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    /**
     * Takes a picture while started; onPictureTaken then gets JPEG bytes on the main thread, or
     * onCameraError if encoding fails. Ignored while stopped, as a closed camera takes nothing.
     */
    public void capturePicture() {
        if (!started) return;
        boolean front = facing == Facing.FRONT;
        mainHandler.post(() -> {
            // red across, green down, blue by the facing: a picture, not one flat colour
            int[] pixels = new int[PICTURE_WIDTH * PICTURE_HEIGHT];
            for (int y = 0; y < PICTURE_HEIGHT; y++) {
                for (int x = 0; x < PICTURE_WIDTH; x++) {
                    pixels[y * PICTURE_WIDTH + x] = Color.rgb(x * 255 / PICTURE_WIDTH, y * 255 / PICTURE_HEIGHT, front ? 60 : 200);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            boolean encoded = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            bitmap.recycle();
            if (encoded) {
                byte[] jpeg = out.toByteArray();
                for (CameraListener listener : listeners) listener.onPictureTaken(jpeg);
            } else {
                CameraException error = new CameraException(new IllegalStateException("JPEG encoding failed"));
                for (CameraListener listener : listeners) listener.onCameraError(error);
            }
        });
    }

    /** Feeds a blank (mid-grey) NV21 frame to the frame processors every FRAME_INTERVAL_MS. */
    private void startFrames() {
        byte[] data = new byte[FRAME_SIZE.getWidth() * FRAME_SIZE.getHeight() * 3 / 2];
        Arrays.fill(data, (byte) 0x80);
        HandlerThread thread = new HandlerThread("CameraViewFrames");
        thread.start();
        frameThread = thread;
        Handler handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (frameThread != thread) return;
                Frame frame = new Frame(data, FRAME_SIZE, 0);
                for (FrameProcessor processor : frameProcessors) processor.process(frame);
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        });
    }
}
