/*
 * Connects CameraPreviewActivity's fields and click handlers to views in its layout, and undoes
 * that in unbind. The constructor looks up the photo, save and retry views by id and stores them
 * in the activity's fields. It then attaches debounced click listeners that call onSavePhotoClick
 * and onRetryClick.
 */
package ru.solnotor.android.helpers.camera;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.commonslib.view.TouchImageView;

public class CameraPreviewActivity_ViewBinding implements Unbinder {
  private CameraPreviewActivity target;

  private View savePhotoClickView;
  private View retryClickView;

  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target) {
    // For an activity, the decor view is the root that is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TouchImageView; the string names the field in the
    // error.
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoImage'", TouchImageView.class);
    view = Utils.findRequiredView(source, R.id.save_photo, "field 'savePhoto' and method 'onSavePhotoClick'");
    target.savePhoto = Utils.castView(view, R.id.save_photo, "field 'savePhoto'", ImageButton.class);
    // Kept so unbind can detach the listener after the activity's field has been cleared.
    savePhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSavePhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onRetryClick'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", ImageButton.class);
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    CameraPreviewActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImage = null;
    target.savePhoto = null;
    target.retry = null;

    savePhotoClickView.setOnClickListener(null);
    savePhotoClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
  }
}
