/*
 * Binds the line-item row of an order, a LinearLayout root with four TextViews, to typed fields.
 * The inflate overloads create the view and delegate to bind. bind checks each child in turn and
 * stops at the first missing one with a NullPointerException that names its id.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemOrderSkuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSkuUnavailable;

  @NonNull
  public final TextView tvTotalPrice;

  private ItemOrderSkuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvQuantity, @NonNull TextView tvSkuUnavailable,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvQuantity = tvQuantity;
    this.tvSkuUnavailable = tvSkuUnavailable;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to get layout params; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_order_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSkuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookup order decides which id gets reported when several views are absent: with both
    // tv_quantity and tv_total_price missing, only tv_quantity is named, because the break happens
    // at the second lookup.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_sku_unavailable;
      TextView tvSkuUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuUnavailable == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The four fields are final and set once here; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemOrderSkuBinding((LinearLayout) rootView, tvName, tvQuantity, tvSkuUnavailable,
          tvTotalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
