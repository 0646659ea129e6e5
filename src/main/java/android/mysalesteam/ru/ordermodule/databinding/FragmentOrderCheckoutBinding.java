/*
 * Inflates or takes the root of the order checkout layout, finds seventeen required child views by
 * ID, and keeps them in public final fields for calling code to use. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor, so an instance exists only when
 * every lookup found its view. If an ID is absent, bind throws a NullPointerException that names
 * the first absent resource. If the root is not a RelativeLayout, the cast in bind fails. Each
 * field is set once and never reassigned.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentOrderCheckoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, narrowed
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is non-null once built, because bind throws before reaching the
   * constructor if any lookup returns null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout categoryCounter;

  @NonNull
  public final LinearLayout checkoutView;

  @NonNull
  public final LinearLayout detailForm;

  @NonNull
  public final TextView empty;

  @NonNull
  public final AppCompatEditText etCommentary;

  @NonNull
  public final LinearLayout orderInfo;

  @NonNull
  public final TextView orderSkuQuantity;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView rootLayout;

  @NonNull
  public final TextInputLayout tilDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvSuccess;

  /**
   * Private, so instances come only from bind or inflate. It stores each argument as given and
   * does no checks of its own, relying on bind to have rejected nulls.
   */
  private FragmentOrderCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button btnNext,
      @NonNull LinearLayout categoryCounter, @NonNull LinearLayout checkoutView,
      @NonNull LinearLayout detailForm, @NonNull TextView empty,
      @NonNull AppCompatEditText etCommentary, @NonNull LinearLayout orderInfo,
      @NonNull TextView orderSkuQuantity, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView rootLayout,
      @NonNull TextInputLayout tilDetail, @NonNull Toolbar toolbar,
      @NonNull TextView tvDeliveryDate, @NonNull TextView tvOrderPrice,
      @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnNext = btnNext;
    this.categoryCounter = categoryCounter;
    this.checkoutView = checkoutView;
    this.detailForm = detailForm;
    this.empty = empty;
    this.etCommentary = etCommentary;
    this.orderInfo = orderInfo;
    this.orderSkuQuantity = orderSkuQuantity;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tilDetail = tilDetail;
    this.toolbar = toolbar;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvOrderPrice = tvOrderPrice;
    this.tvSuccess = tvSuccess;
  }

  /**
   * The narrowed return type lets callers use the root as a RelativeLayout without a cast of their
   * own.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes get no container to build LayoutParams
   * from, and nothing is attached. The caller adds getRoot to a parent if needed.
   */
  @NonNull
  public static FragmentOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the root's layout_ attributes become LayoutParams for that container.
    View root = inflater.inflate(R.layout.fragment_order_checkout, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if bind throws, the inflated view has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCheckoutBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its ID for the error below.
    int id;
    // One break from any check skips the constructor call and falls through to the error path. The
    // label and the String missingId below are in separate Java namespaces, so they do not clash.
    missingId: {
      id = R.id.appBar;
      // The generic lookup casts to the declared type at this assignment. A view with this ID but
      // a different class fails with ClassCastException instead of taking the null path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The order of these checks decides which ID the error reports. If btn_next and toolbar were
      // both missing, id would hold R.id.btn_next when the break fires, because the toolbar check
      // is never reached.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.category_counter;
      LinearLayout categoryCounter = ViewBindings.findChildViewById(rootView, id);
      if (categoryCounter == null) {
        break missingId;
      }

      id = R.id.checkout_view;
      LinearLayout checkoutView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutView == null) {
        break missingId;
      }

      id = R.id.detail_form;
      LinearLayout detailForm = ViewBindings.findChildViewById(rootView, id);
      if (detailForm == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.et_commentary;
      AppCompatEditText etCommentary = ViewBindings.findChildViewById(rootView, id);
      if (etCommentary == null) {
        break missingId;
      }

      id = R.id.order_info;
      LinearLayout orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.order_sku_quantity;
      TextView orderSkuQuantity = ViewBindings.findChildViewById(rootView, id);
      if (orderSkuQuantity == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.root_layout;
      NestedScrollView rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.til_detail;
      TextInputLayout tilDetail = ViewBindings.findChildViewById(rootView, id);
      if (tilDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_delivery_date;
      TextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast assumes the layout's root
      // element is a RelativeLayout.
      return new FragmentOrderCheckoutBinding((RelativeLayout) rootView, appBar, btnNext,
          categoryCounter, checkoutView, detailForm, empty, etCommentary, orderInfo,
          orderSkuQuantity, progress, recyclerView, rootLayout, tilDetail, toolbar, tvDeliveryDate,
          tvOrderPrice, tvSuccess);
    }
    // getResourceName turns the numeric ID into its package:type/name form for a readable message.
    // It throws Resources.NotFoundException if rootView's resources cannot resolve the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause. A missing tv_success gives a
    // message ending in id/tv_success.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
