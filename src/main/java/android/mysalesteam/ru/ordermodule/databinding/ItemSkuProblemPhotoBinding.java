/*
 * Gives typed access to the two image views of the item_sku_problem_photo layout under a
 * ConstraintLayout root. The inflate overloads create the layout and pass its root to bind. bind
 * looks up both images and constructs the binding, or throws with the name of the first absent id.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Both image fields and the root are final, so one binding always refers to the views of a single
 * root.
 */
public final class ItemSkuProblemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeleteProblemPhoto;

  @NonNull
  public final ImageView ivProblemPhoto;

  private ItemSkuProblemPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeleteProblemPhoto, @NonNull ImageView ivProblemPhoto) {
    this.rootView = rootView;
    this.ivDeleteProblemPhoto = ivDeleteProblemPhoto;
    this.ivProblemPhoto = ivProblemPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkuProblemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkuProblemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is never told to attach, it returns the layout root, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.item_sku_problem_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkuProblemPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Leaving this labeled block through a break sends control to the error path. Success returns
    // from inside the block.
    missingId: {
      // The delete icon is checked first. If both images are missing, the error names
      // iv_delete_problem_photo.
      id = R.id.iv_delete_problem_photo;
      ImageView ivDeleteProblemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteProblemPhoto == null) {
        break missingId;
      }

      id = R.id.iv_problem_photo;
      ImageView ivProblemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProblemPhoto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemSkuProblemPhotoBinding((ConstraintLayout) rootView, ivDeleteProblemPhoto,
          ivProblemPhoto);
    }
    // Reached only after a failed lookup. It turns the stored id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
