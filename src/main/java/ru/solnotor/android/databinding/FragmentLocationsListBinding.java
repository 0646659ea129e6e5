/*
 * Wraps the views of the fragment_locations_list layout, whose root is a RelativeLayout, in one
 * object so callers reach each child through a typed final field instead of repeated lookups.
 * Callers either use inflate, which builds the layout from XML and hands the new root to bind, or
 * call bind directly on a view that is already inflated. bind resolves all 31 child views by ID in
 * field order, then passes them by position to the private constructor. If any ID has no matching
 * view, no binding is returned and a NullPointerException names that ID. Once built, the object
 * only holds references and never reassigns them.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MstSwitcherView;

public final class FragmentLocationsListBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot; it is the same view object passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once by the constructor, and bind never passes null, so
   * each can be used without a null check for the binding's lifetime.
   */
  @NonNull
  public final FloatingActionButton btnCreatePointFloating;

  @NonNull
  public final Button btnCreatePointStandart;

  @NonNull
  public final Button btnEnableSettings;

  @NonNull
  public final Button btnRefresh1;

  @NonNull
  public final Button btnRefresh2;

  /**
   * connectionError, emptyView, locationSearch and locationSettingsDisabled are each bound as a
   * ConstraintLayout together with their own image, subtitle and title views; the binding holds
   * these references and sets no text or visibility on them.
   */
  @NonNull
  public final ConstraintLayout connectionError;

  @NonNull
  public final ImageView connectionErrorImage;

  @NonNull
  public final TextView connectionErrorSubtitle;

  @NonNull
  public final TextView connectionErrorTitle;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final TextView emptyViewSubtitle;

  @NonNull
  public final TextView emptyViewTitle;

  /**
   * RecyclerView bound under R.id.list; no adapter or layout manager is set here, so a caller has
   * to attach them before any items can show.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout locationSearch;

  @NonNull
  public final ImageView locationSearchImage;

  @NonNull
  public final TextView locationSearchSubtitle;

  @NonNull
  public final TextView locationSearchTitle;

  @NonNull
  public final ConstraintLayout locationSettingsDisabled;

  @NonNull
  public final ImageView locationSettingsDisabledImage;

  @NonNull
  public final TextView locationSettingsDisabledSubtitle;

  @NonNull
  public final TextView locationSettingsDisabledTitle;

  @NonNull
  public final AppBarLayout locationsAppBar;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final CoordinatorLayout mapContainerCoordinator;

  @NonNull
  public final TextView nearbyLocationsTitle;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView showAllLocationsBtn;

  @NonNull
  public final LinearLayout showAllLocationsView;

  /**
   * MstSwitcherView is a project view class; findChildViewById returns it through a generic typed
   * assignment, so the view with ID switcher_container must be this class or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final MstSwitcherView switcherContainer;

  @NonNull
  public final TabLayout tabBar;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found.
   * Parameters are positional and several share a type (four Buttons, many TextViews), so their
   * order here, in bind's call and in the field list must stay aligned; swapping two same-typed
   * arguments would compile and silently bind the wrong views.
   */
  private FragmentLocationsListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnCreatePointFloating,
      @NonNull Button btnCreatePointStandart, @NonNull Button btnEnableSettings,
      @NonNull Button btnRefresh1, @NonNull Button btnRefresh2,
      @NonNull ConstraintLayout connectionError, @NonNull ImageView connectionErrorImage,
      @NonNull TextView connectionErrorSubtitle, @NonNull TextView connectionErrorTitle,
      @NonNull ConstraintLayout emptyView, @NonNull ImageView emptyViewImage,
      @NonNull TextView emptyViewSubtitle, @NonNull TextView emptyViewTitle,
      @NonNull RecyclerView list, @NonNull ConstraintLayout locationSearch,
      @NonNull ImageView locationSearchImage, @NonNull TextView locationSearchSubtitle,
      @NonNull TextView locationSearchTitle, @NonNull ConstraintLayout locationSettingsDisabled,
      @NonNull ImageView locationSettingsDisabledImage,
      @NonNull TextView locationSettingsDisabledSubtitle,
      @NonNull TextView locationSettingsDisabledTitle, @NonNull AppBarLayout locationsAppBar,
      @NonNull FrameLayout mapContainer, @NonNull CoordinatorLayout mapContainerCoordinator,
      @NonNull TextView nearbyLocationsTitle, @NonNull SwipeRefreshLayout refresh,
      @NonNull TextView showAllLocationsBtn, @NonNull LinearLayout showAllLocationsView,
      @NonNull MstSwitcherView switcherContainer, @NonNull TabLayout tabBar) {
    this.rootView = rootView;
    this.btnCreatePointFloating = btnCreatePointFloating;
    this.btnCreatePointStandart = btnCreatePointStandart;
    this.btnEnableSettings = btnEnableSettings;
    this.btnRefresh1 = btnRefresh1;
    this.btnRefresh2 = btnRefresh2;
    this.connectionError = connectionError;
    this.connectionErrorImage = connectionErrorImage;
    this.connectionErrorSubtitle = connectionErrorSubtitle;
    this.connectionErrorTitle = connectionErrorTitle;
    this.emptyView = emptyView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewSubtitle = emptyViewSubtitle;
    this.emptyViewTitle = emptyViewTitle;
    this.list = list;
    this.locationSearch = locationSearch;
    this.locationSearchImage = locationSearchImage;
    this.locationSearchSubtitle = locationSearchSubtitle;
    this.locationSearchTitle = locationSearchTitle;
    this.locationSettingsDisabled = locationSettingsDisabled;
    this.locationSettingsDisabledImage = locationSettingsDisabledImage;
    this.locationSettingsDisabledSubtitle = locationSettingsDisabledSubtitle;
    this.locationSettingsDisabledTitle = locationSettingsDisabledTitle;
    this.locationsAppBar = locationsAppBar;
    this.mapContainer = mapContainer;
    this.mapContainerCoordinator = mapContainerCoordinator;
    this.nearbyLocationsTitle = nearbyLocationsTitle;
    this.refresh = refresh;
    this.showAllLocationsBtn = showAllLocationsBtn;
    this.showAllLocationsView = showAllLocationsView;
    this.switcherContainer = switcherContainer;
    this.tabBar = tabBar;
  }

  /**
   * Returns the RelativeLayout passed to bind, narrowing ViewBinding's View return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any parent;
   * use the three-argument overload when the parent is known.
   */
  @NonNull
  public static FragmentLocationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static FragmentLocationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater returns the parent rather than
    // the new view when asked to attach; inflating detached keeps root pointing at the layout's
    // own root for bind, while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_locations_list, parent, false);
    // Adding the view here, after inflation, attaches it to parent exactly once; bind runs
    // afterward in both cases, so the lookups do not depend on attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the root's children and their descendants, not the root itself, and
   * the root must be a RelativeLayout. The order of the checks below decides which ID is reported
   * when several are missing: a tree lacking both list and tab_bar reports list, since it is
   * checked earlier.
   */
  @NonNull
  public static FragmentLocationsListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its ID is reported.
    int id;
    missingId: {
      // id is assigned before each lookup, not after, so at a break it still holds the constant
      // that failed; every step below repeats this pattern in the same alphabetical-by-ID order as
      // the fields.
      id = R.id.btn_create_point_floating;
      FloatingActionButton btnCreatePointFloating = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePointFloating == null) {
        break missingId;
      }

      id = R.id.btn_create_point_standart;
      Button btnCreatePointStandart = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePointStandart == null) {
        break missingId;
      }

      id = R.id.btn_enable_settings;
      Button btnEnableSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableSettings == null) {
        break missingId;
      }

      id = R.id.btn_refresh1;
      Button btnRefresh1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh1 == null) {
        break missingId;
      }

      id = R.id.btn_refresh2;
      Button btnRefresh2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh2 == null) {
        break missingId;
      }

      id = R.id.connection_error;
      ConstraintLayout connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = R.id.connection_error_image;
      ImageView connectionErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorImage == null) {
        break missingId;
      }

      id = R.id.connection_error_subtitle;
      TextView connectionErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.connection_error_title;
      TextView connectionErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorTitle == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_image;
      ImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImage == null) {
        break missingId;
      }

      id = R.id.empty_view_subtitle;
      TextView emptyViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      TextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.location_search;
      ConstraintLayout locationSearch = ViewBindings.findChildViewById(rootView, id);
      if (locationSearch == null) {
        break missingId;
      }

      id = R.id.location_search_image;
      ImageView locationSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchImage == null) {
        break missingId;
      }

      id = R.id.location_search_subtitle;
      TextView locationSearchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchSubtitle == null) {
        break missingId;
      }

      id = R.id.location_search_title;
      TextView locationSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchTitle == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled;
      ConstraintLayout locationSettingsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabled == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled_image;
      ImageView locationSettingsDisabledImage = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabledImage == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled_subtitle;
      TextView locationSettingsDisabledSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabledSubtitle == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled_title;
      TextView locationSettingsDisabledTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabledTitle == null) {
        break missingId;
      }

      id = R.id.locations_app_bar;
      AppBarLayout locationsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (locationsAppBar == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_container_coordinator;
      CoordinatorLayout mapContainerCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (mapContainerCoordinator == null) {
        break missingId;
      }

      id = R.id.nearby_locations_title;
      TextView nearbyLocationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (nearbyLocationsTitle == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.show_all_locations_btn;
      TextView showAllLocationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (showAllLocationsBtn == null) {
        break missingId;
      }

      id = R.id.show_all_locations_view;
      LinearLayout showAllLocationsView = ViewBindings.findChildViewById(rootView, id);
      if (showAllLocationsView == null) {
        break missingId;
      }

      id = R.id.switcher_container;
      MstSwitcherView switcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (switcherContainer == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeed; the cast to RelativeLayout comes last, so a tree
      // with every child but a different root type throws ClassCastException rather than the
      // missing-view error.
      return new FragmentLocationsListBinding((RelativeLayout) rootView, btnCreatePointFloating,
          btnCreatePointStandart, btnEnableSettings, btnRefresh1, btnRefresh2, connectionError,
          connectionErrorImage, connectionErrorSubtitle, connectionErrorTitle, emptyView,
          emptyViewImage, emptyViewSubtitle, emptyViewTitle, list, locationSearch,
          locationSearchImage, locationSearchSubtitle, locationSearchTitle, locationSettingsDisabled,
          locationSettingsDisabledImage, locationSettingsDisabledSubtitle,
          locationSettingsDisabledTitle, locationsAppBar, mapContainer, mapContainerCoordinator,
          nearbyLocationsTitle, refresh, showAllLocationsBtn, showAllLocationsView, switcherContainer,
          tabBar);
    }
    // Converts the numeric ID into its resource name, in the form package:id/entry, e.g. ending in
    // id/tab_bar when tab_bar was the first one absent, so the message names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout and this binding disagree on a required ID, not
    // that an argument was null; nothing is returned, so callers never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
