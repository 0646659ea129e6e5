/*
 * Connects CameraActivity's camera view, flash label, capture button and camera switcher to views
 * in its layout. Clicks on the last three go to onClickFlashMode, onCaptureClicked and
 * onToggleCameraClick through debouncing listeners. It also loads the camera error message from
 * resources. unbind, allowed once, clears the view fields and detaches the three listeners.
 */
package ru.solnotor.android.activities.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;

import ru.solnotor.android.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Holds the flash label so unbind can detach its listener; the next two fields hold the capture
   * button and the switcher.
   */
  private View view7f090504;

  private View view7f090244;

  private View view7f090523;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.view_camera, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.text_flash, "field 'flashText' and method 'onClickFlashMode'");
    target.flashText = Utils.castView(view, R.id.text_flash, "field 'flashText'", TextView.class);
    view7f090504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlashMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_capture_btn, "field 'captureButton' and method 'onCaptureClicked'");
    target.captureButton = Utils.castView(view, R.id.image_capture_btn, "field 'captureButton'", ImageView.class);
    view7f090244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptureClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_camera, "field 'toggleCameraView' and method 'onToggleCameraClick'");
    // The switcher is stored as a plain View, so no cast is needed.
    target.toggleCameraView = view;
    view7f090523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleCameraClick();
      }
    });
    // The message is read once, at bind time, and unbind leaves it in place.
    target.cameraErrorMsg = source.getContext().getResources().getString(R.string.camera_error);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.flashText = null;
    target.captureButton = null;
    target.toggleCameraView = null;

    view7f090504.setOnClickListener(null);
    view7f090504 = null;
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f090523.setOnClickListener(null);
    view7f090523 = null;
  }
}
