/*
 * Looks up each view of a wall list row by its resource id and stores it into the matching field
 * of a WallAdapter.ViewHolder, then clears those fields again in unbind. The constructor does
 * every lookup at once, so the row layout must contain all of these ids. The holder is kept in the
 * target field until unbind, which sets it to null. That null marks the bindings as cleared, so a
 * second unbind call throws instead of running again.
 */
package ru.solnotor.android.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class WallAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled in; it stays set from construction until the first unbind
     * call, and null afterwards means the bindings are already cleared.
     */
    private WallAdapter.ViewHolder target;

    /**
     * Each required lookup searches the source view's hierarchy for the id and throws if it is
     * missing; the typed lookups also check the view's class. The quoted text names the field in
     * the error, so a layout change that drops or retypes one of these views fails here, when the
     * holder is created.
     */
    public WallAdapter$ViewHolder_ViewBinding(WallAdapter.ViewHolder target, View source) {
        this.target = target;

        target.visitCaption = Utils.findRequiredViewAsType(source, R.id.visit_caption, "field 'visitCaption'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.userRole = Utils.findRequiredViewAsType(source, R.id.user_role, "field 'userRole'", TextView.class);
        // These targets are declared as plain View in the holder, so the untyped lookup is enough
        // and no class check is made.
        target.alertFakeGps = Utils.findRequiredView(source, R.id.alert_fake_gps, "field 'alertFakeGps'");
        target.warning = Utils.findRequiredView(source, R.id.warning, "field 'warning'");
        target.warningOffline = Utils.findRequiredView(source, R.id.warning_offline, "field 'warningOffline'");
        target.warningSecondaryVisit = Utils.findRequiredView(source, R.id.warning_secondary_visit, "field 'warningSecondaryVisit'");
        target.options = Utils.findRequiredView(source, R.id.options, "field 'options'");
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.locationAddress = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'locationAddress'", TextView.class);
        target.visitTimeInterval = Utils.findRequiredViewAsType(source, R.id.visit_time_interval, "field 'visitTimeInterval'", TextView.class);
        target.visitDuration = Utils.findRequiredViewAsType(source, R.id.visit_duration, "field 'visitDuration'", TextView.class);
        target.waitingPhotos = Utils.findRequiredViewAsType(source, R.id.waiting_photos, "field 'waitingPhotos'", TextView.class);
        target.waitingPhotosIcon = Utils.findRequiredView(source, R.id.waiting_photos_icon, "field 'waitingPhotosIcon'");
        target.photo1 = Utils.findRequiredViewAsType(source, R.id.photo_1, "field 'photo1'", ImageView.class);
        target.photo2 = Utils.findRequiredViewAsType(source, R.id.photo_2, "field 'photo2'", ImageView.class);
        target.photo3 = Utils.findRequiredViewAsType(source, R.id.photo_3, "field 'photo3'", ImageView.class);
        target.photo4 = Utils.findRequiredViewAsType(source, R.id.photo_4, "field 'photo4'", ImageView.class);
        target.morePhotos = Utils.findRequiredViewAsType(source, R.id.more_photos, "field 'morePhotos'", TextView.class);
        target.openVisit = Utils.findRequiredViewAsType(source, R.id.open_visit, "field 'openVisit'", Button.class);
        target.userGroupsValue = Utils.findRequiredViewAsType(source, R.id.user_groups_value, "field 'userGroupsValue'", TextView.class);
        target.userGroupsTitle = Utils.findRequiredViewAsType(source, R.id.user_groups_title, "field 'userGroupsTitle'", TextView.class);
        // The rate and task-count fields are typed as AppCompat widgets, so the layout must use
        // those classes for these ids or the typed lookup rejects them.
        target.rateInfo = Utils.findRequiredViewAsType(source, R.id.rate_info_value, "field 'rateInfo'", AppCompatTextView.class);
        target.rateGroup = Utils.findRequiredViewAsType(source, R.id.rate_container, "field 'rateGroup'", LinearLayoutCompat.class);
        target.taskCountGroup = Utils.findRequiredViewAsType(source, R.id.task_count_container, "field 'taskCountGroup'", LinearLayoutCompat.class);
        target.taskCountInfo = Utils.findRequiredViewAsType(source, R.id.task_count_value, "field 'taskCountInfo'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing, so a
        // repeated unbind hits the null check and throws.
        WallAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views once the bindings
        // are released.
        target.visitCaption = null;
        target.username = null;
        target.userRole = null;
        target.alertFakeGps = null;
        target.warning = null;
        target.warningOffline = null;
        target.warningSecondaryVisit = null;
        target.options = null;
        target.location = null;
        target.locationAddress = null;
        target.visitTimeInterval = null;
        target.visitDuration = null;
        target.waitingPhotos = null;
        target.waitingPhotosIcon = null;
        target.photo1 = null;
        target.photo2 = null;
        target.photo3 = null;
        target.photo4 = null;
        target.morePhotos = null;
        target.openVisit = null;
        target.userGroupsValue = null;
        target.userGroupsTitle = null;
        target.rateInfo = null;
        target.rateGroup = null;
        target.taskCountGroup = null;
        target.taskCountInfo = null;
    }
}
