/*
 * Binds a single photo cell: one ImageView under a FrameLayout root. inflate creates the cell, and
 * bind finds the image view by id or throws.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemDetailWallQuestionPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photo;

  private ListItemDetailWallQuestionPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailWallQuestionPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the cell is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailWallQuestionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_detail_wall_question_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailWallQuestionPhotoBinding bind(@NonNull View rootView) {
    // With one child, a direct null check is enough and no labelled block is needed.
    int id = R.id.photo;
    ImageView photo = ViewBindings.findChildViewById(rootView, id);
    if (photo == null) {
      // The id is turned into its resource name so the message says which view was missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new ListItemDetailWallQuestionPhotoBinding((FrameLayout) rootView, photo);
  }
}
