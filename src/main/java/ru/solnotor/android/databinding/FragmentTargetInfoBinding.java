/*
 * Binds the fragment_target_info layout, rooted at a RelativeLayout, to nine required views: two
 * ImageViews, two LinearLayouts, two TextViews, a SwipeRefreshLayout, a FrameLayout and a
 * RecyclerView. inflate builds the tree and hands its top view to bind. bind looks up each ID in
 * field-name order and stops at the first one it cannot find. Only a complete set reaches the
 * private constructor, which stores the views in final public fields for callers to use directly.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * {@link ViewBinding} implementation for {@code R.layout.fragment_target_info}.
 *
 * <p>Holds a direct reference to each {@link View} with an ID within the layout passed to
 * {@link #inflate(LayoutInflater) inflate} or {@link #bind(View) bind}.</p>
 */
public final class FragmentTargetInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gpsWifiLabel;

  @NonNull
  public final ImageView icLookingForLocation;

  @NonNull
  public final LinearLayout locationSettingsDisabled;

  /**
   * map is a LinearLayout and targetMap a FrameLayout; they are separate required views, and bind
   * fails if either is absent.
   */
  @NonNull
  public final LinearLayout map;

  @NonNull
  public final TextView offlineLabel;

  /**
   * Declared as the androidx SwipeRefreshLayout, so the view with this ID must be that class; a
   * different class causes ClassCastException at its lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout targetMap;

  @NonNull
  public final TextView targetsListEmpty;

  /**
   * The binding stores only the RecyclerView reference; its adapter and layout manager must be set
   * by the caller.
   */
  @NonNull
  public final RecyclerView targetsRecycler;

  /**
   * Private, so the only way to get an instance is bind, which guarantees every argument is
   * non-null.
   */
  private FragmentTargetInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gpsWifiLabel, @NonNull ImageView icLookingForLocation,
      @NonNull LinearLayout locationSettingsDisabled, @NonNull LinearLayout map,
      @NonNull TextView offlineLabel, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FrameLayout targetMap, @NonNull TextView targetsListEmpty,
      @NonNull RecyclerView targetsRecycler) {
    this.rootView = rootView;
    this.gpsWifiLabel = gpsWifiLabel;
    this.icLookingForLocation = icLookingForLocation;
    this.locationSettingsDisabled = locationSettingsDisabled;
    this.map = map;
    this.offlineLabel = offlineLabel;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.targetMap = targetMap;
    this.targetsListEmpty = targetsListEmpty;
    this.targetsRecycler = targetsRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTargetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTargetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself; it is then added to
    // parent by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_target_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTargetInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Checks run in field-name order, from gps_wifi_label to targets_recycler, so the error
      // always names the earliest missing view in that order.
      id = R.id.gps_wifi_label;
      ImageView gpsWifiLabel = ViewBindings.findChildViewById(rootView, id);
      if (gpsWifiLabel == null) {
        break missingId;
      }

      id = R.id.ic_looking_for_location;
      ImageView icLookingForLocation = ViewBindings.findChildViewById(rootView, id);
      if (icLookingForLocation == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled;
      LinearLayout locationSettingsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabled == null) {
        break missingId;
      }

      id = R.id.map;
      LinearLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.offline_label;
      TextView offlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (offlineLabel == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.target_map;
      FrameLayout targetMap = ViewBindings.findChildViewById(rootView, id);
      if (targetMap == null) {
        break missingId;
      }

      id = R.id.targets_list_empty;
      TextView targetsListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (targetsListEmpty == null) {
        break missingId;
      }

      id = R.id.targets_recycler;
      RecyclerView targetsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (targetsRecycler == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentTargetInfoBinding((RelativeLayout) rootView, gpsWifiLabel,
          icLookingForLocation, locationSettingsDisabled, map, offlineLabel, swipeRefreshLayout,
          targetMap, targetsListEmpty, targetsRecycler);
    }
    // Example: if location_settings_disabled is missing but gps_wifi_label and
    // ic_looking_for_location were found, the third check breaks with id equal to
    // R.id.location_settings_disabled, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
