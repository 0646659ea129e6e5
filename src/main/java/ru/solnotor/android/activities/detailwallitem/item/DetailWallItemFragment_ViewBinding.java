/*
 * Binds each view in the detail fragment's layout to a field of that fragment and links the tasks
 * button to the fragment's openTasks method. The constructor looks up every id under the given
 * root view and stores it on the target, and unbind undoes this by nulling the same fields and
 * removing the click listener. The binding must be built after the layout exists, and unbind may
 * run only once for each binding.
 */
package ru.solnotor.android.activities.detailwallitem.item;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.willy.ratingbar.ScaleRatingBar;

import ru.solnotor.android.R;

/**
 * Holds the fragment it filled so unbind can clear exactly the fields the constructor set.
 */
public class DetailWallItemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  private DetailWallItemFragment target;

  /**
   * Kept because the tasks button has no field on the fragment, and unbind still needs it to
   * detach the click listener.
   */
  private View tasksButtonView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes the constructor
   * throw, and the quoted text such as "field 'contentView'" names the member in that error
   * message. Because the lookups run in order, fields set before a failing lookup stay assigned on
   * the target.
   */
  public DetailWallItemFragment_ViewBinding(final DetailWallItemFragment target, View source) {
    this.target = target;

    // Reused only for the tasks button, the one view that gets a listener instead of a field.
    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentView'", NestedScrollView.class);
    target.employeeTextView = Utils.findRequiredViewAsType(source, R.id.employee, "field 'employeeTextView'", TextView.class);
    target.locationIdTextView = Utils.findRequiredViewAsType(source, R.id.location_id, "field 'locationIdTextView'", TextView.class);
    target.receivingCaptionTimeTextView = Utils.findRequiredViewAsType(source, R.id.receiving_time_caption, "field 'receivingCaptionTimeTextView'", TextView.class);
    target.receivingTimeTextView = Utils.findRequiredViewAsType(source, R.id.receiving_time, "field 'receivingTimeTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTextView'", TextView.class);
    target.signboardTextView = Utils.findRequiredViewAsType(source, R.id.signboard, "field 'signboardTextView'", TextView.class);
    target.locationTypeTextView = Utils.findRequiredViewAsType(source, R.id.location_type, "field 'locationTypeTextView'", TextView.class);
    target.visitTimeCaptionTextView = Utils.findRequiredViewAsType(source, R.id.visit_time_caption, "field 'visitTimeCaptionTextView'", TextView.class);
    target.visitTimeTextView = Utils.findRequiredViewAsType(source, R.id.visit_time, "field 'visitTimeTextView'", TextView.class);
    target.timeToMoveCaptionTextView = Utils.findRequiredViewAsType(source, R.id.time_to_move_caption, "field 'timeToMoveCaptionTextView'", TextView.class);
    target.timeToMoveTextView = Utils.findRequiredViewAsType(source, R.id.time_to_move, "field 'timeToMoveTextView'", TextView.class);
    target.firstVisitTimeCaptionTextView = Utils.findRequiredViewAsType(source, R.id.first_visit_time_caption, "field 'firstVisitTimeCaptionTextView'", TextView.class);
    target.firstVisitTimeTextView = Utils.findRequiredViewAsType(source, R.id.first_visit_time, "field 'firstVisitTimeTextView'", TextView.class);
    target.secondVisitTimeCaptionTextView = Utils.findRequiredViewAsType(source, R.id.second_visit_time_caption, "field 'secondVisitTimeCaptionTextView'", TextView.class);
    target.secondVisitTimeTextView = Utils.findRequiredViewAsType(source, R.id.second_visit_time, "field 'secondVisitTimeTextView'", TextView.class);
    target.startTimeCaptionTextView = Utils.findRequiredViewAsType(source, R.id.start_time_caption, "field 'startTimeCaptionTextView'", TextView.class);
    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTimeTextView'", TextView.class);
    target.endTimeCaptionTextView = Utils.findRequiredViewAsType(source, R.id.end_time_caption, "field 'endTimeCaptionTextView'", TextView.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTimeTextView'", TextView.class);
    target.secondStartTimeCaptionTextView = Utils.findRequiredViewAsType(source, R.id.second_start_time_caption, "field 'secondStartTimeCaptionTextView'", TextView.class);
    target.secondStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.second_start_time, "field 'secondStartTimeTextView'", TextView.class);
    target.secondEndTimeCaptionTextView = Utils.findRequiredViewAsType(source, R.id.second_end_time_caption, "field 'secondEndTimeCaptionTextView'", TextView.class);
    target.secondEndTimeTextView = Utils.findRequiredViewAsType(source, R.id.second_end_time, "field 'secondEndTimeTextView'", TextView.class);
    // Delimiters and dividers are bound as plain View with no cast, since only their visibility is
    // needed.
    target.photoDelimiterView = Utils.findRequiredView(source, R.id.photo_delimiter, "field 'photoDelimiterView'");
    target.photoCaptionView = Utils.findRequiredViewAsType(source, R.id.photo_caption, "field 'photoCaptionView'", TextView.class);
    target.photosList = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photosList'", RecyclerView.class);
    target.reportDelimiter = Utils.findRequiredView(source, R.id.report_delimiter, "field 'reportDelimiter'");
    target.reportCaptionTextView = Utils.findRequiredViewAsType(source, R.id.report_caption, "field 'reportCaptionTextView'", TextView.class);
    target.reportCaptionDividerView = Utils.findRequiredView(source, R.id.report_caption_divider, "field 'reportCaptionDividerView'");
    target.reportsList = Utils.findRequiredViewAsType(source, R.id.reports, "field 'reportsList'", RecyclerView.class);
    // The four alert views are separate TextViews, so the fragment can show or hide each warning
    // on its own.
    target.alertFakeGpsView = Utils.findRequiredViewAsType(source, R.id.alert_fake_gps, "field 'alertFakeGpsView'", TextView.class);
    target.alertRepeatVisitView = Utils.findRequiredViewAsType(source, R.id.alert_repeat_visit, "field 'alertRepeatVisitView'", TextView.class);
    target.alertNotPlannedVisitView = Utils.findRequiredViewAsType(source, R.id.alert_not_planned_visit, "field 'alertNotPlannedVisitView'", TextView.class);
    target.alertOfflineView = Utils.findRequiredViewAsType(source, R.id.alert_offline_visit, "field 'alertOfflineView'", TextView.class);
    target.waitingPhotosIconImageView = Utils.findRequiredViewAsType(source, R.id.waiting_photos_icon, "field 'waitingPhotosIconImageView'", ImageView.class);
    target.waitingPhotosTextView = Utils.findRequiredViewAsType(source, R.id.waiting_photos, "field 'waitingPhotosTextView'", TextView.class);
    target.locationCaption = Utils.findRequiredViewAsType(source, R.id.location_caption, "field 'locationCaption'", TextView.class);
    target.locationType = Utils.findRequiredViewAsType(source, R.id.location_type_caption, "field 'locationType'", TextView.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_caption, "field 'addressTitle'", TextView.class);
    target.signboardTitle = Utils.findRequiredViewAsType(source, R.id.signboard_caption, "field 'signboardTitle'", TextView.class);
    target.userGroupsValue = Utils.findRequiredViewAsType(source, R.id.user_groups_value, "field 'userGroupsValue'", TextView.class);
    target.userGroupsTitle = Utils.findRequiredViewAsType(source, R.id.user_groups_title, "field 'userGroupsTitle'", TextView.class);
    // ConstraintLayout Group views control the visibility of several views at once; four such
    // groups are bound here: rate, warning, rate info and tasks.
    target.rateGroup = Utils.findRequiredViewAsType(source, R.id.rate_group, "field 'rateGroup'", Group.class);
    target.warningGroup = Utils.findRequiredViewAsType(source, R.id.warning_and_timer_group, "field 'warningGroup'", Group.class);
    // Uses the third-party ScaleRatingBar class, so the layout must declare that class for the
    // cast to succeed.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", ScaleRatingBar.class);
    target.countDownTimerText = Utils.findRequiredViewAsType(source, R.id.countdown_timer_text, "field 'countDownTimerText'", TextView.class);
    target.leftTimeWarningBtn = Utils.findRequiredViewAsType(source, R.id.rate_time_warning, "field 'leftTimeWarningBtn'", ImageButton.class);
    target.rateInfoGroup = Utils.findRequiredViewAsType(source, R.id.rate_result_info_group, "field 'rateInfoGroup'", Group.class);
    target.rateName = Utils.findRequiredViewAsType(source, R.id.rate_name_value, "field 'rateName'", TextView.class);
    target.rateRole = Utils.findRequiredViewAsType(source, R.id.rate_role_value, "field 'rateRole'", TextView.class);
    target.rateDate = Utils.findRequiredViewAsType(source, R.id.rate_date_value, "field 'rateDate'", TextView.class);
    target.rateResult = Utils.findRequiredViewAsType(source, R.id.rate_result_value, "field 'rateResult'", TextView.class);
    target.rateSeparator = Utils.findRequiredView(source, R.id.rate_separator, "field 'rateSeparator'");
    target.alertSeparator = Utils.findRequiredView(source, R.id.alert_delimiter, "field 'alertSeparator'");
    target.tasksGroup = Utils.findRequiredViewAsType(source, R.id.group_tasks, "field 'tasksGroup'", Group.class);
    // AppCompatTextView is requested here even though the other labels are plain TextView; the
    // view in the layout must be of that class.
    target.tasksCountValue = Utils.findRequiredViewAsType(source, R.id.task_count_value, "field 'tasksCountValue'", AppCompatTextView.class);
    target.tasksCaption = Utils.findRequiredViewAsType(source, R.id.tasks_caption, "field 'tasksCaption'", TextView.class);
    // Despite its name this is the open_tasks_text label; the clickable view is tasks_button,
    // bound below.
    target.openTasksBtn = Utils.findRequiredViewAsType(source, R.id.open_tasks_text, "field 'openTasksBtn'", AppCompatTextView.class);
    // The "method 'openTasks'" text appears only in the error thrown when tasks_button is missing.
    view = Utils.findRequiredView(source, R.id.tasks_button, "method 'openTasks'");
    tasksButtonView = view;
    // Butterknife's debouncing listener drops further clicks until its debounce resets, so a quick
    // double tap opens the tasks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, not this.target, so the call does not depend on
        // the field that unbind clears.
        target.openTasks();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, so callers must pair each binding with exactly one
   * unbind.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared first while the views are still reachable
    // through the local.
    DetailWallItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if something below fails, a repeated unbind
    // still throws instead of running twice.
    this.target = null;

    // Nulling each view field drops the fragment's references to the destroyed view tree.
    target.contentView = null;
    target.employeeTextView = null;
    target.locationIdTextView = null;
    target.receivingCaptionTimeTextView = null;
    target.receivingTimeTextView = null;
    target.addressTextView = null;
    target.signboardTextView = null;
    target.locationTypeTextView = null;
    target.visitTimeCaptionTextView = null;
    target.visitTimeTextView = null;
    target.timeToMoveCaptionTextView = null;
    target.timeToMoveTextView = null;
    target.firstVisitTimeCaptionTextView = null;
    target.firstVisitTimeTextView = null;
    target.secondVisitTimeCaptionTextView = null;
    target.secondVisitTimeTextView = null;
    target.startTimeCaptionTextView = null;
    target.startTimeTextView = null;
    target.endTimeCaptionTextView = null;
    target.endTimeTextView = null;
    target.secondStartTimeCaptionTextView = null;
    target.secondStartTimeTextView = null;
    target.secondEndTimeCaptionTextView = null;
    target.secondEndTimeTextView = null;
    target.photoDelimiterView = null;
    target.photoCaptionView = null;
    target.photosList = null;
    target.reportDelimiter = null;
    target.reportCaptionTextView = null;
    target.reportCaptionDividerView = null;
    target.reportsList = null;
    target.alertFakeGpsView = null;
    target.alertRepeatVisitView = null;
    target.alertNotPlannedVisitView = null;
    target.alertOfflineView = null;
    target.waitingPhotosIconImageView = null;
    target.waitingPhotosTextView = null;
    target.locationCaption = null;
    target.locationType = null;
    target.addressTitle = null;
    target.signboardTitle = null;
    target.userGroupsValue = null;
    target.userGroupsTitle = null;
    target.rateGroup = null;
    target.warningGroup = null;
    target.ratingBar = null;
    target.countDownTimerText = null;
    target.leftTimeWarningBtn = null;
    target.rateInfoGroup = null;
    target.rateName = null;
    target.rateRole = null;
    target.rateDate = null;
    target.rateResult = null;
    target.rateSeparator = null;
    target.alertSeparator = null;
    target.tasksGroup = null;
    target.tasksCountValue = null;
    target.tasksCaption = null;
    target.openTasksBtn = null;

    // Removing the listener stops a late click from reaching the fragment after its views are
    // gone.
    tasksButtonView.setOnClickListener(null);
    tasksButtonView = null;
  }
}
