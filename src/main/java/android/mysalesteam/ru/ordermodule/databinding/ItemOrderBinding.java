/*
 * Holds typed references to the five child views of an order row whose root is a LinearLayout: one
 * nested LinearLayout and four TextViews. Both inflate overloads lead into bind, which resolves
 * the children in order. bind either returns a complete holder or throws NullPointerException
 * naming the first id it could not find.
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

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSkusCount;

  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rightLayout,
      @NonNull TextView tvDate, @NonNull TextView tvOrderId, @NonNull TextView tvPrice,
      @NonNull TextView tvSkusCount) {
    this.rootView = rootView;
    this.rightLayout = rightLayout;
    this.tvDate = tvDate;
    this.tvOrderId = tvOrderId;
    this.tvPrice = tvPrice;
    this.tvSkusCount = tvSkusCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent; if
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out with id still holding that view's id; for example, if tv_price
    // is missing, right_layout, tv_date and tv_order_id are found first, and id is R.id.tv_price
    // when the break happens.
    missingId: {
      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_skus_count;
      TextView tvSkusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSkusCount == null) {
        break missingId;
      }

      // Reached only with all five children non-null; the root must be a LinearLayout or the cast
      // fails with ClassCastException.
      return new ItemOrderBinding((LinearLayout) rootView, rightLayout, tvDate, tvOrderId, tvPrice,
          tvSkusCount);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
