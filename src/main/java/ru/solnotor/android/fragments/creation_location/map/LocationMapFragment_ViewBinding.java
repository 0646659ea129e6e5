/*
 * Looks up the map screen's views under a root view, stores them in the fragment's fields, and
 * sends clicks on the confirm, back, clear and point-on-map buttons to fragment methods. The
 * constructor does every lookup at once. unbind undoes this by nulling the fields and detaching
 * the four listeners. The view2131296366-style fields hold the clickable views so unbind can reach
 * them, including the point-on-map view, which has no fragment field. The constructor must run
 * first, and unbind may be called only once.
 */
package ru.solnotor.android.fragments.creation_location.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public final class LocationMapFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. It is null after unbind, which is how a second
   * unbind is detected.
   */
  private LocationMapFragment target;

  private View view2131296366;

  private View view2131296363;

  private View view2131296367;

  private View view2131296364;

  public LocationMapFragment_ViewBinding(final LocationMapFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, with the quoted description in its message, if the
    // id is absent under source or the view is not of the given class. Fields assigned before the
    // failure stay set.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    target.addressInputText = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressInputText'", AppCompatEditText.class);
    target.containerBottomSheet = Utils.findRequiredViewAsType(source, R.id.container_view_bottom_sheet, "field 'containerBottomSheet'", ConstraintLayout.class);
    target.placesRecyclerView = Utils.findRequiredViewAsType(source, R.id.places_recycler_view, "field 'placesRecyclerView'", RecyclerView.class);
    // For views that are both a field and a click target, the lookup and the cast are split, so
    // the untyped view can be kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_address, "field 'btnConfirmAddress' and method 'confirmAddress'");
    target.btnConfirmAddress = Utils.castView(view, R.id.btn_confirm_address, "field 'btnConfirmAddress'", Button.class);
    view2131296366 = view;
    // The debounced listener ignores clicks that arrive before the main thread re-enables
    // debounced listeners, so a fast double tap calls confirmAddress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAddress();
      }
    });
    target.noResultContainer = Utils.findRequiredViewAsType(source, R.id.no_result_container, "field 'noResultContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'backButtonClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FloatingActionButton.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClick();
      }
    });
    target.separatorView = Utils.findRequiredView(source, R.id.separator_view, "field 'separatorView'");
    target.opacityBg = Utils.findRequiredView(source, R.id.opacity_bg, "field 'opacityBg'");
    view = Utils.findRequiredView(source, R.id.btn_clear_address, "field 'clearAddressBtn' and method 'clearAddress'");
    target.clearAddressBtn = Utils.castView(view, R.id.btn_clear_address, "field 'clearAddressBtn'", ImageButton.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAddress();
      }
    });
    // The point-on-map button is looked up only for its click handler; no fragment field receives
    // it.
    view = Utils.findRequiredView(source, R.id.btn_point_on_map, "method 'setPointOnMap'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPointOnMap();
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is copied to a local and cleared before anything else, so a second call fails at
    // the check instead of nulling the fields again.
    LocationMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheet = null;
    target.addressInputText = null;
    target.containerBottomSheet = null;
    target.placesRecyclerView = null;
    target.btnConfirmAddress = null;
    target.noResultContainer = null;
    target.btnBack = null;
    target.separatorView = null;
    target.opacityBg = null;
    target.clearAddressBtn = null;

    // Detaching each listener drops the anonymous class's reference to the final target. Without
    // this, a view that outlives the binding would keep the fragment reachable and could still
    // call into it.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
  }
}
