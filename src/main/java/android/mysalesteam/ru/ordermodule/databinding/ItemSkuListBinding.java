/*
 * Gives typed access to the views of the item_sku_list layout. It has the same root type and the
 * same child views as the checkout item binding, except that it has no remove button. The inflate
 * overloads build the layout and pass its root to bind. bind finds thirteen child views by id, in
 * a fixed order, and hands them to the private constructor. Fields are final and set once per
 * root. Any absent id makes bind throw, so a binding never exists with a view left unset.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * getRoot returns the LinearLayout that bind received, so the root element of the layout must be a
 * LinearLayout for bind to succeed.
 */
public final class ItemSkuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout historyView;

  @NonNull
  public final ImageView ivMinusSku;

  @NonNull
  public final ImageButton ivPlusSku;

  @NonNull
  public final EditText orderSkuQuantity;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView skuName;

  @NonNull
  public final TextView skuPrice;

  @NonNull
  public final LinearLayout skuQuantityLayout;

  @NonNull
  public final TextView skuUnit;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvPromo;

  @NonNull
  public final TextView tvSkusStock;

  /**
   * Private, so the only route to an instance is bind, after all thirteen lookups have returned
   * non-null views.
   */
  private ItemSkuListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout historyView, @NonNull ImageView ivMinusSku,
      @NonNull ImageButton ivPlusSku, @NonNull EditText orderSkuQuantity,
      @NonNull LinearLayout priceLayout, @NonNull RecyclerView rvHistory,
      @NonNull TextView skuName, @NonNull TextView skuPrice, @NonNull LinearLayout skuQuantityLayout,
      @NonNull TextView skuUnit, @NonNull TextView tvHistoryTitle, @NonNull TextView tvPromo,
      @NonNull TextView tvSkusStock) {
    this.rootView = rootView;
    this.historyView = historyView;
    this.ivMinusSku = ivMinusSku;
    this.ivPlusSku = ivPlusSku;
    this.orderSkuQuantity = orderSkuQuantity;
    this.priceLayout = priceLayout;
    this.rvHistory = rvHistory;
    this.skuName = skuName;
    this.skuPrice = skuPrice;
    this.skuQuantityLayout = skuQuantityLayout;
    this.skuUnit = skuUnit;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvPromo = tvPromo;
    this.tvSkusStock = tvSkusStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkuListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach. The root is returned detached and
    // without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root rather than the parent.
    // The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_sku_list, parent, false);
    // Attaching is done by hand here. A true flag together with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkuListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // The labeled block is left either by returning the finished binding or by breaking to the
    // error path after it. No path leaves it without setting id.
    missingId: {
      // The lookups start with history_view because this layout has no remove button. If
      // history_view and tv_promo are both absent, the error names history_view.
      id = R.id.history_view;
      RelativeLayout historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.iv_minus_sku;
      ImageView ivMinusSku = ViewBindings.findChildViewById(rootView, id);
      if (ivMinusSku == null) {
        break missingId;
      }

      id = R.id.iv_plus_sku;
      ImageButton ivPlusSku = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusSku == null) {
        break missingId;
      }

      id = R.id.order_sku_quantity;
      EditText orderSkuQuantity = ViewBindings.findChildViewById(rootView, id);
      if (orderSkuQuantity == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.sku_name;
      TextView skuName = ViewBindings.findChildViewById(rootView, id);
      if (skuName == null) {
        break missingId;
      }

      id = R.id.sku_price;
      TextView skuPrice = ViewBindings.findChildViewById(rootView, id);
      if (skuPrice == null) {
        break missingId;
      }

      id = R.id.sku_quantity_layout;
      LinearLayout skuQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (skuQuantityLayout == null) {
        break missingId;
      }

      id = R.id.sku_unit;
      TextView skuUnit = ViewBindings.findChildViewById(rootView, id);
      if (skuUnit == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tv_skus_stock;
      TextView tvSkusStock = ViewBindings.findChildViewById(rootView, id);
      if (tvSkusStock == null) {
        break missingId;
      }

      // Every argument here is non-null because each lookup above broke out on null. The cast
      // fails with ClassCastException for a root that is not a LinearLayout.
      return new ItemSkuListBinding((LinearLayout) rootView, historyView, ivMinusSku, ivPlusSku,
          orderSkuQuantity, priceLayout, rvHistory, skuName, skuPrice, skuQuantityLayout, skuUnit,
          tvHistoryTitle, tvPromo, tvSkusStock);
    }
    // Runs only after a break. It resolves the id of the first missing view into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast means an adapter using this binding never holds a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
