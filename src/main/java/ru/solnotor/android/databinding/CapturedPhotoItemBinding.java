/*
 * Binds the captured_photo_item layout, a ConstraintLayout holding a photo ImageView, a remove
 * ImageButton and a ContentLoadingProgressBar, to typed fields. inflate builds the tree and passes
 * it to bind. bind checks attached_photo, btn_remove_photo and loading_photo in that order and
 * builds the binding only when all three exist; otherwise it throws naming the first absent id.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class CapturedPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachedPhoto;

  @NonNull
  public final ImageButton btnRemovePhoto;

  @NonNull
  public final ContentLoadingProgressBar loadingPhoto;

  private CapturedPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachedPhoto, @NonNull ImageButton btnRemovePhoto,
      @NonNull ContentLoadingProgressBar loadingPhoto) {
    this.rootView = rootView;
    this.attachedPhoto = attachedPhoto;
    this.btnRemovePhoto = btnRemovePhoto;
    this.loadingPhoto = loadingPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapturedPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapturedPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item root itself rather than the
    // parent. Attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.captured_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapturedPhotoItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // If btn_remove_photo is missing, the break happens with id still set to it. loading_photo is
    // then never searched, and the error names btn_remove_photo.
    missingId: {
      id = R.id.attached_photo;
      ImageView attachedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (attachedPhoto == null) {
        break missingId;
      }

      id = R.id.btn_remove_photo;
      ImageButton btnRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePhoto == null) {
        break missingId;
      }

      id = R.id.loading_photo;
      ContentLoadingProgressBar loadingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (loadingPhoto == null) {
        break missingId;
      }

      // This cast is the only check on the root type. A root other than ConstraintLayout throws
      // ClassCastException here, after all children were found.
      return new CapturedPhotoItemBinding((ConstraintLayout) rootView, attachedPhoto,
          btnRemovePhoto, loadingPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
