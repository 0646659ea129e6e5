/*
 * Wires a ManagerNearbyFragment to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the fragment's fields, attaches a debounced click handler to the
 * floating download button, and loads two drawables and two strings from resources. unbind
 * reverses the view part by nulling the view fields and detaching the click listener. It may run
 * only once per binding, because a second call throws IllegalStateException.
 */
package ru.solnotor.android.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MarkedFloatingActionButton;

public class ManagerNearbyFragment_ViewBinding implements Unbinder {
  private ManagerNearbyFragment target;

  /**
   * Holds the floating download button so unbind can detach its click listener after the fragment
   * field has been cleared.
   */
  private View view7f0901d6;

  public ManagerNearbyFragment_ViewBinding(final ManagerNearbyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // views fails at bind time instead of on first use. The quoted text names the field in that
    // error.
    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.downloadLayout = Utils.findRequiredView(source, R.id.download_layout, "field 'downloadLayout'");
    target.mapLayout = Utils.findRequiredView(source, R.id.map_layout, "field 'mapLayout'");
    target.progressViewLayout = Utils.findRequiredView(source, R.id.progress_view_layout, "field 'progressViewLayout'");
    target.offlineLabel = Utils.findRequiredViewAsType(source, R.id.offline_label, "field 'offlineLabel'", TextView.class);
    target.locationDisabledLayout = Utils.findRequiredView(source, R.id.location_settings_disabled, "field 'locationDisabledLayout'");
    target.gpsMobileLabel = Utils.findRequiredViewAsType(source, R.id.gps_wifi_label, "field 'gpsMobileLabel'", ImageView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download_trade_points, "field 'btnDownload'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel_download, "field 'btnCancel'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the field and the click handler, so the description names both.
    // castView then checks that the view is a MarkedFloatingActionButton.
    view = Utils.findRequiredView(source, R.id.fab_download_trade_points, "field 'downloadTradePointsButton' and method 'loadTradePoints'");
    target.downloadTradePointsButton = Utils.castView(view, R.id.fab_download_trade_points, "field 'downloadTradePointsButton'", MarkedFloatingActionButton.class);
    view7f0901d6 = view;
    // DebouncingOnClickListener suppresses clicks that follow one another in quick succession, so
    // rapid taps reach loadTradePoints once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadTradePoints();
      }
    });
    target.nearbyTradePointsContainer = Utils.findRequiredView(source, R.id.nearby_trade_points_container, "field 'nearbyTradePointsContainer'");

    // Drawables and strings are resolved through the source view's context. unbind leaves these
    // four fields set because they hold no view references.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.auditModeIcon = ContextCompat.getDrawable(context, R.drawable.audit_mode_selector);
    target.mapModeIcon = ContextCompat.getDrawable(context, R.drawable.map_mode_selector);
    target.mapTitle = res.getString(R.string.map);
    target.auditTile = res.getString(R.string.audit);
  }

  @Override
  public void unbind() {
    ManagerNearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail the check above.
    this.target = null;

    target.loadingLayout = null;
    target.downloadLayout = null;
    target.mapLayout = null;
    target.progressViewLayout = null;
    target.offlineLabel = null;
    target.locationDisabledLayout = null;
    target.gpsMobileLabel = null;
    target.btnDownload = null;
    target.btnCancel = null;
    target.progressBar = null;
    target.downloadTradePointsButton = null;
    target.nearbyTradePointsContainer = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
  }
}
