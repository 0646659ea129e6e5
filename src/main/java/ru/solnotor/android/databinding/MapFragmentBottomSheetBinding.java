/*
 * Binds the map_fragment_bottom_sheet layout, whose LinearLayout root is also exposed as
 * bottomSheet. The other nine fields are an address input, two buttons and an image button, two
 * ConstraintLayout containers, a RecyclerView and two plain views, all found under the root by
 * bind. bind either returns a binding with every field set or throws naming the first absent view.
 * The inflate methods create the tree and delegate to bind.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class MapFragmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText address;

  /**
   * Holds the same object as rootView, so changes made through either affect the root.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageButton btnClearAddress;

  @NonNull
  public final Button btnConfirmAddress;

  @NonNull
  public final Button btnPointOnMap;

  @NonNull
  public final ConstraintLayout containerViewBottomSheet;

  @NonNull
  public final View grayView;

  @NonNull
  public final ConstraintLayout noResultContainer;

  @NonNull
  public final RecyclerView placesRecyclerView;

  @NonNull
  public final View separatorView;

  /**
   * Only bind calls this, after finding every argument except bottomSheet, which it takes from the
   * root.
   */
  private MapFragmentBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText address, @NonNull LinearLayout bottomSheet,
      @NonNull ImageButton btnClearAddress, @NonNull Button btnConfirmAddress,
      @NonNull Button btnPointOnMap, @NonNull ConstraintLayout containerViewBottomSheet,
      @NonNull View grayView, @NonNull ConstraintLayout noResultContainer,
      @NonNull RecyclerView placesRecyclerView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.address = address;
    this.bottomSheet = bottomSheet;
    this.btnClearAddress = btnClearAddress;
    this.btnConfirmAddress = btnConfirmAddress;
    this.btnPointOnMap = btnPointOnMap;
    this.containerViewBottomSheet = containerViewBottomSheet;
    this.grayView = grayView;
    this.noResultContainer = noResultContainer;
    this.placesRecyclerView = placesRecyclerView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout_ attributes are not turned into layout params and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can produce matching layout params. The view is
    // attached below by addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.map_fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFragmentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so a break leaves id naming the view that was not
    // found, and the order of the checks decides which one is reported when several are missing.
    // ViewBindings.findChildViewById only searches beneath rootView, which is why the bottom sheet
    // is obtained by casting the root.
    missingId: {
      id = R.id.address;
      AppCompatEditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // The root view itself is the bottom sheet.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.btn_clear_address;
      ImageButton btnClearAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAddress == null) {
        break missingId;
      }

      id = R.id.btn_confirm_address;
      Button btnConfirmAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAddress == null) {
        break missingId;
      }

      id = R.id.btn_point_on_map;
      Button btnPointOnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnPointOnMap == null) {
        break missingId;
      }

      id = R.id.container_view_bottom_sheet;
      ConstraintLayout containerViewBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (containerViewBottomSheet == null) {
        break missingId;
      }

      id = R.id.gray_view;
      View grayView = ViewBindings.findChildViewById(rootView, id);
      if (grayView == null) {
        break missingId;
      }

      id = R.id.no_result_container;
      ConstraintLayout noResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (noResultContainer == null) {
        break missingId;
      }

      id = R.id.places_recycler_view;
      // A view with this id that is not a RecyclerView makes the assignment throw
      // ClassCastException instead of the missing-view exception.
      RecyclerView placesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (placesRecyclerView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The first two LinearLayout arguments are the same root, and the cast throws
      // ClassCastException for any other root class.
      return new MapFragmentBottomSheetBinding((LinearLayout) rootView, address, bottomSheet,
          btnClearAddress, btnConfirmAddress, btnPointOnMap, containerViewBottomSheet, grayView,
          noResultContainer, placesRecyclerView, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
