/*
 * Fills AllLocationsMapActivity's view fields from its layout: a bottom sheet, a list of selected
 * locations, a download area with status text, a progress bar and a cancel button, a download
 * button and the location_settings_disabled view. It wires no click listeners, so unbind only
 * clears the fields and its target.
 */
package ru.solnotor.android.activities.all_locations;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MarkedFloatingActionButton;

public final class AllLocationsMapActivity_ViewBinding implements Unbinder {
    private AllLocationsMapActivity target;

    public AllLocationsMapActivity_ViewBinding(AllLocationsMapActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AllLocationsMapActivity_ViewBinding(AllLocationsMapActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view is
        // of another type.
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
        target.selectedLocations = Utils.findRequiredViewAsType(source, R.id.selected_locations, "field 'selectedLocations'", RecyclerView.class);
        // downloadLayout and locationSettiongDisabled are bound as plain View, with no type check.
        target.downloadLayout = Utils.findRequiredView(source, R.id.download_layout, "field 'downloadLayout'");
        target.downloadStatus = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'downloadStatus'", TextView.class);
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'downloadProgress'", ProgressBar.class);
        target.downloadCancel = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'downloadCancel'", Button.class);
        target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.fab_download_trade_points, "field 'downloadBtn'", MarkedFloatingActionButton.class);
        target.locationSettiongDisabled = Utils.findRequiredView(source, R.id.location_settings_disabled, "field 'locationSettiongDisabled'");
    }

    @Override
    public void unbind() {
        AllLocationsMapActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        this.target = null;

        target.bottomSheet = null;
        target.selectedLocations = null;
        target.downloadLayout = null;
        target.downloadStatus = null;
        target.downloadProgress = null;
        target.downloadCancel = null;
        target.downloadBtn = null;
        target.locationSettiongDisabled = null;
    }
}
