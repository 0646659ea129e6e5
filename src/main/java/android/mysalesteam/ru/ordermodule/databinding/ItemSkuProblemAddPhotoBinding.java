/*
 * Wraps the item_sku_problem_add_photo layout, whose binding exposes only its ConstraintLayout
 * root and looks up no child views. The inflate overloads create the layout and pass the root to
 * bind, which checks it for null, casts it and stores it.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSkuProblemAddPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemSkuProblemAddPhotoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkuProblemAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkuProblemAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sku_problem_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkuProblemAddPhotoBinding bind(@NonNull View rootView) {
    // No child lookups run here to fail on a bad root, so this explicit check makes a null root
    // throw immediately.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ItemSkuProblemAddPhotoBinding((ConstraintLayout) rootView);
  }
}
