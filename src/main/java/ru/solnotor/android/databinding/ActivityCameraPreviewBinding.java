/*
 * Binds the photo preview layout to typed fields. The layout has a RelativeLayout root, a zoomable
 * TouchImageView for the photo, and two image buttons for retry and save. inflate builds the tree
 * from activity_camera_preview and passes it to bind. bind looks up the three views in order and
 * stores them, or throws a NullPointerException naming the first one missing.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.commonslib.view.TouchImageView;

public final class ActivityCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchImageView photo;

  @NonNull
  public final ImageButton retry;

  @NonNull
  public final ImageButton savePhoto;

  private ActivityCameraPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchImageView photo, @NonNull ImageButton retry, @NonNull ImageButton savePhoto) {
    this.rootView = rootView;
    this.photo = photo;
    this.retry = retry;
    this.savePhoto = savePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and addView below runs only on request. A null parent with
    // attachToParent true makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run photo, retry, save_photo. If photo exists but retry does not, id holds retry
    // when the block breaks, so that name appears in the message and save_photo is never searched.
    missingId: {
      id = R.id.photo;
      TouchImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.retry;
      ImageButton retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.save_photo;
      ImageButton savePhoto = ViewBindings.findChildViewById(rootView, id);
      if (savePhoto == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityCameraPreviewBinding((RelativeLayout) rootView, photo, retry, savePhoto);
    }
    // getResourceName converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
