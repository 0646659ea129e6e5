/*
 * Wraps a row layout with a ConstraintLayout root holding an ImageView and an ImageButton. inflate
 * inflates the layout, optionally adds it to the parent, and passes the root to bind. bind looks
 * up both children in a fixed order and stops at the first one that is absent, so an instance
 * exists only when both views were found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemTaskCommentAttachPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachedPhoto;

  @NonNull
  public final ImageButton btnRemovePhoto;

  /**
   * Private, so instances come only from bind, which has already checked that both view arguments
   * are non-null.
   */
  private ListItemTaskCommentAttachPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachedPhoto, @NonNull ImageButton btnRemovePhoto) {
    this.rootView = rootView;
    this.attachedPhoto = attachedPhoto;
    this.btnRemovePhoto = btnRemovePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTaskCommentAttachPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTaskCommentAttachPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the view gets layout params from
    // parent even when attachToParent is false.
    View root = inflater.inflate(R.layout.list_item_task_comment_attach_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTaskCommentAttachPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.attached_photo;
      ImageView attachedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (attachedPhoto == null) {
        break missingId;
      }

      // Worked case: if attached_photo is found but btn_remove_photo is not, id still holds
      // R.id.btn_remove_photo at the break, so the exception names that ID and not the first one.
      id = R.id.btn_remove_photo;
      ImageButton btnRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePhoto == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null views; the root cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ListItemTaskCommentAttachPhotoBinding((ConstraintLayout) rootView, attachedPhoto,
          btnRemovePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
