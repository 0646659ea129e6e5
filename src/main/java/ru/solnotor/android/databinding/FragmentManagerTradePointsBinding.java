/*
 * Collects the 13 child views of the fragment_manager_trade_points layout, under a
 * CoordinatorLayout root, into typed final fields. inflate builds the layout detached, adds it to
 * the parent when asked, and hands the root to bind. bind looks up each child by ID in the same
 * order as the fields. It either builds the binding with all of them or throws a
 * NullPointerException naming the first ID it could not find. The binding holds references only
 * and changes nothing on the views.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MarkedFloatingActionButton;

public final class FragmentManagerTradePointsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCancelDownload;

  @NonNull
  public final Button btnDownloadTradePoints;

  @NonNull
  public final LinearLayout downloadLayout;

  /**
   * MarkedFloatingActionButton is a project view class; the view with ID fab_download_trade_points
   * must be that class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MarkedFloatingActionButton fabDownloadTradePoints;

  @NonNull
  public final ImageView gpsWifiLabel;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Same R.id constant that FragmentLocationsListBinding binds as a ConstraintLayout; the ID
   * constant is shared across layouts but the view type is per layout, and here it must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout locationSettingsDisabled;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final LinearLayout nearbyTradePointsContainer;

  @NonNull
  public final TextView offlineLabel;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final LinearLayout progressViewLayout;

  @NonNull
  public final FrameLayout targetMap;

  /**
   * Private and called only from bind after every lookup has succeeded. Arguments are positional,
   * and there are five LinearLayouts plus two each of Button and FrameLayout among them, so the
   * order here, in the field list and in bind's call must match, or views land in the wrong fields
   * without a compile error.
   */
  private FragmentManagerTradePointsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnCancelDownload, @NonNull Button btnDownloadTradePoints,
      @NonNull LinearLayout downloadLayout,
      @NonNull MarkedFloatingActionButton fabDownloadTradePoints, @NonNull ImageView gpsWifiLabel,
      @NonNull LinearLayout loadingLayout, @NonNull LinearLayout locationSettingsDisabled,
      @NonNull FrameLayout mapLayout, @NonNull LinearLayout nearbyTradePointsContainer,
      @NonNull TextView offlineLabel, @NonNull ProgressBar progressDownload,
      @NonNull LinearLayout progressViewLayout, @NonNull FrameLayout targetMap) {
    this.rootView = rootView;
    this.btnCancelDownload = btnCancelDownload;
    this.btnDownloadTradePoints = btnDownloadTradePoints;
    this.downloadLayout = downloadLayout;
    this.fabDownloadTradePoints = fabDownloadTradePoints;
    this.gpsWifiLabel = gpsWifiLabel;
    this.loadingLayout = loadingLayout;
    this.locationSettingsDisabled = locationSettingsDisabled;
    this.mapLayout = mapLayout;
    this.nearbyTradePointsContainer = nearbyTradePointsContainer;
    this.offlineLabel = offlineLabel;
    this.progressDownload = progressDownload;
    this.progressViewLayout = progressViewLayout;
    this.targetMap = targetMap;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagerTradePointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagerTradePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root rather than the parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_manager_trade_points, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagerTradePointsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its ID is reported.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that failed; e.g. if
      // progress_download is absent, every earlier view was found and the later ones are never
      // searched.
      id = R.id.btn_cancel_download;
      Button btnCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDownload == null) {
        break missingId;
      }

      id = R.id.btn_download_trade_points;
      Button btnDownloadTradePoints = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadTradePoints == null) {
        break missingId;
      }

      id = R.id.download_layout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.fab_download_trade_points;
      MarkedFloatingActionButton fabDownloadTradePoints = ViewBindings.findChildViewById(rootView, id);
      if (fabDownloadTradePoints == null) {
        break missingId;
      }

      id = R.id.gps_wifi_label;
      ImageView gpsWifiLabel = ViewBindings.findChildViewById(rootView, id);
      if (gpsWifiLabel == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled;
      LinearLayout locationSettingsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabled == null) {
        break missingId;
      }

      id = R.id.map_layout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.nearby_trade_points_container;
      LinearLayout nearbyTradePointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyTradePointsContainer == null) {
        break missingId;
      }

      id = R.id.offline_label;
      TextView offlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (offlineLabel == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.progress_view_layout;
      LinearLayout progressViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressViewLayout == null) {
        break missingId;
      }

      id = R.id.target_map;
      FrameLayout targetMap = ViewBindings.findChildViewById(rootView, id);
      if (targetMap == null) {
        break missingId;
      }

      // Runs only after all 13 lookups succeed; casting the root to CoordinatorLayout last means a
      // wrong root type surfaces as ClassCastException, not as a missing-view message.
      return new FragmentManagerTradePointsBinding((CoordinatorLayout) rootView, btnCancelDownload,
          btnDownloadTradePoints, downloadLayout, fabDownloadTradePoints, gpsWifiLabel,
          loadingLayout, locationSettingsDisabled, mapLayout, nearbyTradePointsContainer,
          offlineLabel, progressDownload, progressViewLayout, targetMap);
    }
    // getResourceName yields a name such as package:id/target_map, so the exception reports which
    // layout child is absent instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
