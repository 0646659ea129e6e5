/*
 * Binds a category header layout, a ConstraintLayout root with a single TextView, to typed
 * references. With only one child to find, bind checks it directly instead of using a labeled
 * block. It throws NullPointerException naming the id when that child is absent.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPriceMonitoringCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryName;

  private ItemPriceMonitoringCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceMonitoringCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceMonitoringCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to get layout params; attaching happens below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_price_monitoring_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceMonitoringCategoryBinding bind(@NonNull View rootView) {
    int id = R.id.category_name;
    TextView categoryName = ViewBindings.findChildViewById(rootView, id);
    // A null lookup result ends binding here, and the message carries the resource name of
    // category_name.
    if (categoryName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new ItemPriceMonitoringCategoryBinding((ConstraintLayout) rootView, categoryName);
  }
}
