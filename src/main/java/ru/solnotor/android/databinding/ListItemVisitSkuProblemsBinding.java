/*
 * Wraps a LinearLayout row holding two TextViews and a ContentLoadingProgressBar. Every instance
 * is built by bind, which resolves not_valid_count, progress_sku_problems_count and
 * sku_problems_title in that order and throws on the first one missing, naming it through
 * getResourceName. inflate only inflates the layout against an optional parent, attaches it on
 * request and forwards the root to bind.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemVisitSkuProblemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notValidCount;

  /**
   * The layout must declare a ContentLoadingProgressBar or a subclass of it under this ID; any
   * other widget type makes bind fail with ClassCastException, not with the missing-view
   * exception.
   */
  @NonNull
  public final ContentLoadingProgressBar progressSkuProblemsCount;

  @NonNull
  public final TextView skuProblemsTitle;

  private ListItemVisitSkuProblemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notValidCount,
      @NonNull ContentLoadingProgressBar progressSkuProblemsCount,
      @NonNull TextView skuProblemsTitle) {
    this.rootView = rootView;
    this.notValidCount = notValidCount;
    this.progressSkuProblemsCount = progressSkuProblemsCount;
    this.skuProblemsTitle = skuProblemsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitSkuProblemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent: the row gets no layout params
    // from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitSkuProblemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_visit_sku_problems, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; the view is then added as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitSkuProblemsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.not_valid_count;
      TextView notValidCount = ViewBindings.findChildViewById(rootView, id);
      if (notValidCount == null) {
        break missingId;
      }

      id = R.id.progress_sku_problems_count;
      ContentLoadingProgressBar progressSkuProblemsCount = ViewBindings.findChildViewById(rootView, id);
      if (progressSkuProblemsCount == null) {
        break missingId;
      }

      id = R.id.sku_problems_title;
      TextView skuProblemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (skuProblemsTitle == null) {
        break missingId;
      }

      return new ListItemVisitSkuProblemsBinding((LinearLayout) rootView, notValidCount,
          progressSkuProblemsCount, skuProblemsTitle);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form, so a missing
    // progress bar gives a message ending in id/progress_sku_problems_count; an ID unknown to the
    // resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
