/*
 * Wraps list_item_kpi_detailed_view: a LinearLayout with a hide button and four TextViews, the
 * plan and real values each paired with a dim companion. Inflation and binding are split so a
 * caller can either create a fresh view tree or wrap one it already holds. Both routes finish in
 * bind, which validates all five ids before constructing.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemKpiDetailedViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the layout put a view of another type under this id, the typed assignment in bind fails
   * with ClassCastException rather than returning a binding.
   */
  @NonNull
  public final ImageButton btnHideDetail;

  @NonNull
  public final TextView subPlan;

  @NonNull
  public final TextView subPlanDim;

  @NonNull
  public final TextView subReal;

  @NonNull
  public final TextView subRealDim;

  private ListItemKpiDetailedViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnHideDetail, @NonNull TextView subPlan, @NonNull TextView subPlanDim,
      @NonNull TextView subReal, @NonNull TextView subRealDim) {
    this.rootView = rootView;
    this.btnHideDetail = btnHideDetail;
    this.subPlan = subPlan;
    this.subPlanDim = subPlanDim;
    this.subReal = subReal;
    this.subRealDim = subRealDim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemKpiDetailedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemKpiDetailedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root stays detached unless attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_kpi_detailed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemKpiDetailedViewBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups in fixed order: the button first, then the plan pair, then the real pair. id
    // tracks the current one, so the exception reports exactly the first view that is absent.
    missingId: {
      id = R.id.btn_hide_detail;
      ImageButton btnHideDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnHideDetail == null) {
        break missingId;
      }

      id = R.id.sub_plan;
      TextView subPlan = ViewBindings.findChildViewById(rootView, id);
      if (subPlan == null) {
        break missingId;
      }

      id = R.id.sub_plan_dim;
      TextView subPlanDim = ViewBindings.findChildViewById(rootView, id);
      if (subPlanDim == null) {
        break missingId;
      }

      id = R.id.sub_real;
      TextView subReal = ViewBindings.findChildViewById(rootView, id);
      if (subReal == null) {
        break missingId;
      }

      id = R.id.sub_real_dim;
      TextView subRealDim = ViewBindings.findChildViewById(rootView, id);
      if (subRealDim == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root is then cast to
      // LinearLayout, which must match the layout's root type.
      return new ListItemKpiDetailedViewBinding((LinearLayout) rootView, btnHideDetail, subPlan,
          subPlanDim, subReal, subRealDim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
