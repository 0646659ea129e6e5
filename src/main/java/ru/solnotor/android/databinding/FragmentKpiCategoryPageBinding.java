/*
 * Binds the fragment_kpi_category_page layout: a LinearLayout root with three TextViews and two
 * LinearLayout containers. inflate creates the tree detached, attaches it only when asked, and
 * delegates to bind. bind resolves the five children in a fixed order and throws on the first one
 * that is absent. The resulting instance exposes those views as final fields.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class FragmentKpiCategoryPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView factTv;

  @NonNull
  public final LinearLayout planLayout;

  @NonNull
  public final TextView planTv;

  @NonNull
  public final LinearLayout predictLayout;

  @NonNull
  public final TextView predictTv;

  /**
   * The constructor is private, so bind's null checks are the only way in.
   */
  private FragmentKpiCategoryPageBinding(@NonNull LinearLayout rootView, @NonNull TextView factTv,
      @NonNull LinearLayout planLayout, @NonNull TextView planTv,
      @NonNull LinearLayout predictLayout, @NonNull TextView predictTv) {
    this.rootView = rootView;
    this.factTv = factTv;
    this.planLayout = planLayout;
    this.planTv = planTv;
    this.predictLayout = predictLayout;
    this.predictTv = predictTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKpiCategoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKpiCategoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so root is the layout's own root view; when attachToParent is
    // true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kpi_category_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKpiCategoryPageBinding bind(@NonNull View rootView) {
    int id;
    // Because the labeled block stores each id ahead of its lookup, a break leaves id holding the
    // missing view's id. The order runs fact_tv, plan_layout, plan_tv, predict_layout, predict_tv,
    // so an absent plan_layout is reported even if plan_tv is also gone.
    missingId: {
      id = R.id.fact_tv;
      TextView factTv = ViewBindings.findChildViewById(rootView, id);
      if (factTv == null) {
        break missingId;
      }

      id = R.id.plan_layout;
      LinearLayout planLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLayout == null) {
        break missingId;
      }

      id = R.id.plan_tv;
      TextView planTv = ViewBindings.findChildViewById(rootView, id);
      if (planTv == null) {
        break missingId;
      }

      id = R.id.predict_layout;
      LinearLayout predictLayout = ViewBindings.findChildViewById(rootView, id);
      if (predictLayout == null) {
        break missingId;
      }

      id = R.id.predict_tv;
      TextView predictTv = ViewBindings.findChildViewById(rootView, id);
      if (predictTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, although all five children
      // were found.
      return new FragmentKpiCategoryPageBinding((LinearLayout) rootView, factTv, planLayout, planTv,
          predictLayout, predictTv);
    }
    // Resolves the numeric id to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
