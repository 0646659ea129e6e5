/*
 * Binds the fragment_merch_targets layout: a FrameLayout root holding a SwipeRefreshLayout, a
 * TabLayout and a NonSwipeableViewPager. Either inflate overload inflates the layout and passes
 * its root to bind. bind finds the three children by id in that order and builds the instance, or
 * throws naming the first id it could not find, so the public fields are never null.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ru.solnotor.android.R;
import ru.solnotor.android.view.NonSwipeableViewPager;

public final class FragmentMerchTargetsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private FragmentMerchTargetsBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabBar,
      @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabBar = tabBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchTargetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchTargetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the FrameLayout is returned instead of parent, while parent still
    // supplies layout params. addView then attaches the view when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_merch_targets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchTargetsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id at the missing view. For
    // example, it holds R.id.tab_bar when only the swipe refresh layout was found.
    missingId: {
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a root of another type gives a ClassCastException
      // after all three lookups have passed.
      return new FragmentMerchTargetsBinding((FrameLayout) rootView, swipeRefreshLayout, tabBar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
