/*
 * Connects a LocationsListFragment to the views inside its inflated layout and routes button
 * clicks back to the fragment. The constructor looks up each required view in source by id, stores
 * it in the fragment's fields, and attaches click listeners that call fragment methods. Each view
 * that gets a listener is also kept in a field here, so that unbind() can detach the listener
 * later. unbind() must run at most once per instance. It clears the fragment's view fields, then
 * removes and drops every listener.
 */
package ru.solnotor.android.fragments.modern_locations;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MstSwitcherView;

public final class LocationsListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind(), and a null value is how a second
   * unbind() call is detected.
   */
  private LocationsListFragment target;

  /**
   * This field and the five below hold only the views that carry click listeners. Plain views are
   * not kept here because unbind() has nothing to detach from them.
   */
  private View btnCreateFloatingView;

  private View btnCreateStandartView;

  private View btnRefreshOnEmptyView;

  private View btnEnableSettingsView;

  private View btnRefresh2View;

  private View showAllLocationsBtnView;

  public LocationsListFragment_ViewBinding(final LocationsListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or the view has the wrong type. The
    // quoted description goes into the error message. The layout must therefore contain every id
    // listed here, or binding fails at once.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabs'", TabLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.locationDisabledLayout = Utils.findRequiredView(source, R.id.location_settings_disabled, "field 'locationDisabledLayout'");
    target.locationSearchLayout = Utils.findRequiredView(source, R.id.location_search, "field 'locationSearchLayout'");
    target.connectionErrorView = Utils.findRequiredView(source, R.id.connection_error, "field 'connectionErrorView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // The description names both the field and the click method because this one view serves both.
    // The local variable view is reused for each listener-bearing lookup that follows.
    view = Utils.findRequiredView(source, R.id.btn_create_point_floating, "field 'btnCreateFloating' and method 'createLocationFloating'");
    target.btnCreateFloating = Utils.castView(view, R.id.btn_create_point_floating, "field 'btnCreateFloating'", FloatingActionButton.class);
    btnCreateFloatingView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // A quick double tap therefore calls createLocationFloating only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createLocationFloating();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_point_standart, "field 'btnCreateStandart' and method 'createLocationStandart'");
    target.btnCreateStandart = Utils.castView(view, R.id.btn_create_point_standart, "field 'btnCreateStandart'", Button.class);
    btnCreateStandartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createLocationStandart();
      }
    });
    // Refresh is wired to two separate views. btn_refresh1 here and btn_refresh2 below both call
    // onRefreshClick. Only btn_refresh1 is also exposed to the fragment, as btnRefreshOnEmpty.
    view = Utils.findRequiredView(source, R.id.btn_refresh1, "field 'btnRefreshOnEmpty' and method 'onRefreshClick'");
    target.btnRefreshOnEmpty = Utils.castView(view, R.id.btn_refresh1, "field 'btnRefreshOnEmpty'", Button.class);
    btnRefreshOnEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
    target.emptyViewImage = Utils.findRequiredViewAsType(source, R.id.empty_view_image, "field 'emptyViewImage'", ImageView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.locationAddress = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'locationAddress'", TextView.class);
    target.locationStatus = Utils.findRequiredViewAsType(source, R.id.location_status, "field 'locationStatus'", TextView.class);
    target.locationDistance = Utils.findRequiredViewAsType(source, R.id.location_distance, "field 'locationDistance'", TextView.class);
    target.bottomItem = Utils.findRequiredView(source, R.id.bottom_item, "field 'bottomItem'");
    target.mapContainer = Utils.findRequiredView(source, R.id.map_container, "field 'mapContainer'");
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher_container, "field 'switcher'", MstSwitcherView.class);
    target.showAllLocationsView = Utils.findRequiredView(source, R.id.show_all_locations_view, "field 'showAllLocationsView'");
    target.emptyViewSubtitle = Utils.findRequiredViewAsType(source, R.id.empty_view_subtitle, "field 'emptyViewSubtitle'", TextView.class);
    target.nearbyLocationsTitle = Utils.findRequiredViewAsType(source, R.id.nearby_locations_title, "field 'nearbyLocationsTitle'", TextView.class);
    // This button and the two after it are bound only to a method, not to a fragment field. The
    // view reference kept in this class is the only handle unbind() has to remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_enable_settings, "method 'goToLocationSettings'");
    btnEnableSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLocationSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh2, "method 'onRefreshClick'");
    btnRefresh2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_all_locations_btn, "method 'showAllLocationsClick'");
    showAllLocationsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllLocationsClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocationsListFragment target = this.target;
    // A second unbind() fails here. target is cleared right after the check, so any later call
    // also throws instead of touching fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the fragment outlive its view hierarchy without holding
    // on to those views.
    target.tabs = null;
    target.listView = null;
    target.refreshLayout = null;
    target.locationDisabledLayout = null;
    target.locationSearchLayout = null;
    target.connectionErrorView = null;
    target.emptyView = null;
    target.btnCreateFloating = null;
    target.btnCreateStandart = null;
    target.btnRefreshOnEmpty = null;
    target.emptyViewImage = null;
    target.bottomSheet = null;
    target.locationName = null;
    target.locationAddress = null;
    target.locationStatus = null;
    target.locationDistance = null;
    target.bottomItem = null;
    target.mapContainer = null;
    target.switcher = null;
    target.showAllLocationsView = null;
    target.emptyViewSubtitle = null;
    target.nearbyLocationsTitle = null;

    // Each listener captures the final target parameter. Removing the listeners breaks the link
    // from the views back to the fragment, even though this.target is already null.
    btnCreateFloatingView.setOnClickListener(null);
    btnCreateFloatingView = null;
    btnCreateStandartView.setOnClickListener(null);
    btnCreateStandartView = null;
    btnRefreshOnEmptyView.setOnClickListener(null);
    btnRefreshOnEmptyView = null;
    btnEnableSettingsView.setOnClickListener(null);
    btnEnableSettingsView = null;
    btnRefresh2View.setOnClickListener(null);
    btnRefresh2View = null;
    showAllLocationsBtnView.setOnClickListener(null);
    showAllLocationsBtnView = null;
  }
}
