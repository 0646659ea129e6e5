/*
 * Binds the price monitoring category list layout by looking up five required views: the app bar,
 * the list, the empty view, the swipe refresh container and the toolbar. inflate builds the root
 * and passes it to bind. bind checks the IDs in order and calls the private constructor only when
 * all five are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPriceMonitoringCategoriesBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to ConstraintLayout and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPriceMonitoringCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView categoriesList,
      @NonNull TextView emptyView, @NonNull SwipeRefreshLayout swipeRefreshView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.categoriesList = categoriesList;
    this.emptyView = emptyView;
    this.swipeRefreshView = swipeRefreshView;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriceMonitoringCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriceMonitoringCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Parent only supplies LayoutParams, and the explicit addView
    // below requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_price_monitoring_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriceMonitoringCategoriesBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its ID for the error below.
    int id;
    // One break from any check skips construction and lands on the error code below.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.categories_list;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_view;
      // The cast to SwipeRefreshLayout happens at this assignment, so a different class at
      // swipe_refresh_view throws ClassCastException rather than taking the null path.
      SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root element must be a ConstraintLayout,
      // or this cast fails.
      return new FragmentPriceMonitoringCategoriesBinding((ConstraintLayout) rootView, appBar,
          categoriesList, emptyView, swipeRefreshView, toolbar);
    }
    // id still holds the ID that failed. For example, if empty_view is missing, the name resolves
    // to its id/empty_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
