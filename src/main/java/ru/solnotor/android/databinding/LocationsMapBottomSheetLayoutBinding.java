/*
 * Binds the locations_map_bottom_sheet_layout tree. Its LinearLayout root doubles as the
 * bottomSheet field, and the tree also holds one nested LinearLayout (bottomItem), a plain View
 * (grayView) and four text views: locationName, locationAddress, locationDistance and
 * locationStatus. bind fills every field or throws before construction, and the inflate methods
 * create the tree and pass it to bind.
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

public final class LocationsMapBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomItem;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final View grayView;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView locationDistance;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView locationStatus;

  /**
   * rootView and bottomSheet receive the same object from bind.
   */
  private LocationsMapBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomItem, @NonNull LinearLayout bottomSheet,
      @NonNull View grayView, @NonNull TextView locationAddress,
      @NonNull TextView locationDistance, @NonNull TextView locationName,
      @NonNull TextView locationStatus) {
    this.rootView = rootView;
    this.bottomItem = bottomItem;
    this.bottomSheet = bottomSheet;
    this.grayView = grayView;
    this.locationAddress = locationAddress;
    this.locationDistance = locationDistance;
    this.locationName = locationName;
    this.locationStatus = locationStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationsMapBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationsMapBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built with parent's layout params but is not attached. Attachment, if asked for,
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.locations_map_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationsMapBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out with id still set to the id just searched, which the
    // code after the block turns into an error message. ViewBindings.findChildViewById searches
    // below rootView, not rootView itself, so the root is taken by cast rather than by lookup.
    missingId: {
      id = R.id.bottom_item;
      LinearLayout bottomItem = ViewBindings.findChildViewById(rootView, id);
      if (bottomItem == null) {
        break missingId;
      }

      // The root view itself is the bottom sheet.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.gray_view;
      View grayView = ViewBindings.findChildViewById(rootView, id);
      if (grayView == null) {
        break missingId;
      }

      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.location_distance;
      TextView locationDistance = ViewBindings.findChildViewById(rootView, id);
      if (locationDistance == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.location_status;
      TextView locationStatus = ViewBindings.findChildViewById(rootView, id);
      if (locationStatus == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as bottomSheet. Both casts throw
      // ClassCastException if it is not a LinearLayout.
      return new LocationsMapBottomSheetLayoutBinding((LinearLayout) rootView, bottomItem,
          bottomSheet, grayView, locationAddress, locationDistance, locationName, locationStatus);
    }
    // Reached only through a break, so id is always a view that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
