/*
 * Binds list_item_photo_grid, a FrameLayout root holding a FrameLayout with the button id and a
 * SquareImageView. inflate builds the tree and bind resolves both children by id, so a binding
 * exists only when both are present. A missing child yields a NullPointerException naming its
 * resource.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.SquareImageView;

public final class ListItemPhotoGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The button id refers to a FrameLayout rather than a Button, so callers handle it through
   * FrameLayout and View methods.
   */
  @NonNull
  public final FrameLayout listItemPhotoGridButton;

  /**
   * Typed as the app's own SquareImageView; if the layout declared a different class under this
   * id, binding fails with ClassCastException.
   */
  @NonNull
  public final SquareImageView listItemPhotoGridImage;

  private ListItemPhotoGridBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout listItemPhotoGridButton,
      @NonNull SquareImageView listItemPhotoGridImage) {
    this.rootView = rootView;
    this.listItemPhotoGridButton = listItemPhotoGridButton;
    this.listItemPhotoGridImage = listItemPhotoGridImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is attached below if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPhotoGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up before the image, so if both are missing the error names
      // list_item_photo_grid_button.
      id = R.id.list_item_photo_grid_button;
      FrameLayout listItemPhotoGridButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemPhotoGridButton == null) {
        break missingId;
      }

      id = R.id.list_item_photo_grid_image;
      SquareImageView listItemPhotoGridImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemPhotoGridImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which must match the layout's root type.
      return new ListItemPhotoGridBinding((FrameLayout) rootView, listItemPhotoGridButton,
          listItemPhotoGridImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
