/*
 * Binds the all-locations map layout to typed fields for its toolbar, download controls, status
 * views and a panel shown when location settings are off. inflate builds the tree from
 * activity_all_locations_map and passes the root to bind. bind finds each view in field order and
 * hands them all to the private constructor. The root LinearLayout is stored twice, as the private
 * root and as mainLayout. The first view that is missing stops binding with a NullPointerException
 * naming its resource.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MarkedFloatingActionButton;

public final class ActivityAllLocationsMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnableSettings;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final LinearLayout downloadLayout;

  /**
   * This is the app's own floating button type, so the view with this id in the layout must be
   * that class or a subclass.
   */
  @NonNull
  public final MarkedFloatingActionButton fabDownloadTradePoints;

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

  /**
   * This is the same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must match the argument order used in bind, because many parameters share a
   * type and a swap would still compile.
   */
  private ActivityAllLocationsMapBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEnableSettings, @NonNull Button cancelBtn,
      @NonNull LinearLayout downloadLayout,
      @NonNull MarkedFloatingActionButton fabDownloadTradePoints,
      @NonNull ConstraintLayout locationSettingsDisabled,
      @NonNull ImageView locationSettingsDisabledImage,
      @NonNull TextView locationSettingsDisabledSubtitle,
      @NonNull TextView locationSettingsDisabledTitle, @NonNull AppBarLayout locationsAppBar,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView statusTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnEnableSettings = btnEnableSettings;
    this.cancelBtn = cancelBtn;
    this.downloadLayout = downloadLayout;
    this.fabDownloadTradePoints = fabDownloadTradePoints;
    this.locationSettingsDisabled = locationSettingsDisabled;
    this.locationSettingsDisabledImage = locationSettingsDisabledImage;
    this.locationSettingsDisabledSubtitle = locationSettingsDisabledSubtitle;
    this.locationSettingsDisabledTitle = locationSettingsDisabledTitle;
    this.locationsAppBar = locationsAppBar;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.statusTv = statusTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllLocationsMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, leaving the returned root unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllLocationsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that attaching is decided only by attachToParent below. A
    // given parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_all_locations_map, parent, false);
    // If attachToParent is true with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllLocationsMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup jumps past the constructor call with id naming the view that was missing.
    // For example, if both buttons are found but download_layout is not, the exception names
    // download_layout and the remaining nine ids are never searched.
    missingId: {
      id = R.id.btn_enable_settings;
      Button btnEnableSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableSettings == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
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

      // mainLayout is the root itself, so it is taken by a cast rather than a lookup, and id is
      // left unchanged. If the root is not a LinearLayout, this cast throws ClassCastException
      // before any later lookup runs.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and mainLayout refer to the same object here, so getRoot() and mainLayout always
      // return the same view.
      return new ActivityAllLocationsMapBinding((LinearLayout) rootView, btnEnableSettings,
          cancelBtn, downloadLayout, fabDownloadTradePoints, locationSettingsDisabled,
          locationSettingsDisabledImage, locationSettingsDisabledSubtitle,
          locationSettingsDisabledTitle, locationsAppBar, mainLayout, progressBar, statusTv,
          toolbar);
    }
    // getResourceName turns the last id that was tried into its resource name, giving a readable
    // message instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
