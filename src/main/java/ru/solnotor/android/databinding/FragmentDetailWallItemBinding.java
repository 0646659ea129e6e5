/*
 * Holds direct, typed references to every view with an ID in the fragment_detail_wall_item layout,
 * so callers reach them without repeated lookups. Construction runs one way: inflate turns the
 * layout resource into a view tree and hands its root to bind. bind resolves each required child
 * ID in a fixed order and passes them all to the private constructor. Every reference is final and
 * set once, so a binding reflects only the tree it was built from. If any required view is absent,
 * bind throws rather than return a partial binding, and the message names the first ID it failed
 * to find.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.willy.ratingbar.ScaleRatingBar;

import ru.solnotor.android.R;

/**
 * Implements ViewBinding so that getRoot exposes the scroll container. Instances come only from
 * bind, directly or through inflate, because the constructor is private.
 */
public final class FragmentDetailWallItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the incoming view to
   * NestedScrollView, so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Fields from here on are public and final, each typed as the class the layout declares for that
   * ID. The NonNull annotations hold because bind refuses to build a binding when any lookup
   * returns null.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressCaption;

  /**
   * Typed as plain View, so only View-level operations such as visibility and layout params are
   * reachable without a cast.
   */
  @NonNull
  public final View alertDelimiter;

  /**
   * The alert views are AppCompatTextView rather than TextView, so AppCompat-specific methods are
   * reachable on them without a cast.
   */
  @NonNull
  public final AppCompatTextView alertFakeGps;

  @NonNull
  public final AppCompatTextView alertNotPlannedVisit;

  @NonNull
  public final AppCompatTextView alertOfflineVisit;

  @NonNull
  public final AppCompatTextView alertRepeatVisit;

  /**
   * Same object as rootView: bind assigns it by casting the root rather than by a child lookup, so
   * changing visibility or scroll position through either field affects both.
   */
  @NonNull
  public final NestedScrollView contentContainer;

  /**
   * Only a TextView: nothing in this class runs a timer, so any countdown text must be written by
   * the caller.
   */
  @NonNull
  public final TextView countdownTimerText;

  @NonNull
  public final TextView employee;

  @NonNull
  public final TextView employeeCaption;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView endTimeCaption;

  @NonNull
  public final TextView firstVisitTime;

  @NonNull
  public final TextView firstVisitTimeCaption;

  /**
   * A ConstraintLayout Group is itself a view; setting its visibility applies to every view it
   * references. A referenced view toggled on its own may therefore be overwritten when the group's
   * visibility is applied again.
   */
  @NonNull
  public final Group groupTasks;

  @NonNull
  public final TextView locationCaption;

  @NonNull
  public final TextView locationId;

  @NonNull
  public final TextView locationType;

  @NonNull
  public final TextView locationTypeCaption;

  @NonNull
  public final TextView mainCaption;

  /**
   * Like the alert views, an AppCompatTextView rather than a plain TextView.
   */
  @NonNull
  public final AppCompatTextView openTasksText;

  @NonNull
  public final TextView photoCaption;

  @NonNull
  public final View photoDelimiter;

  /**
   * Only the reference is held. No adapter or layout manager is set anywhere in this class, so the
   * caller must supply both before the list shows items.
   */
  @NonNull
  public final RecyclerView photos;

  @NonNull
  public final View questionariesDelimiter;

  /**
   * A Barrier's position is computed by ConstraintLayout from the views it references. Nothing
   * here moves it, so it shifts only when those views change size or visibility.
   */
  @NonNull
  public final Barrier rateBarrier;

  @NonNull
  public final TextView rateCaption;

  @NonNull
  public final View rateCaptionDivider;

  @NonNull
  public final TextView rateDateTitle;

  @NonNull
  public final TextView rateDateValue;

  /**
   * Group helper, so the same visibility rule as groupTasks applies to the views it references.
   */
  @NonNull
  public final Group rateGroup;

  @NonNull
  public final Barrier rateInfoBarrier;

  @NonNull
  public final TextView rateNameTitle;

  @NonNull
  public final TextView rateNameValue;

  /**
   * Another Group; if it references views that rateGroup also references, the two groups'
   * visibility settings can override each other.
   */
  @NonNull
  public final Group rateResultInfoGroup;

  @NonNull
  public final TextView rateResultTitle;

  @NonNull
  public final TextView rateResultValue;

  @NonNull
  public final TextView rateRoleTitle;

  @NonNull
  public final TextView rateRoleValue;

  @NonNull
  public final View rateSeparator;

  /**
   * Stored as found; no click listener or image is set in this class.
   */
  @NonNull
  public final AppCompatImageButton rateTimeWarning;

  @NonNull
  public final TextView rateTitle;

  /**
   * A ScaleRatingBar from the willy ratingbar library. This class sets no rating, step size or
   * change listener on it.
   */
  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final TextView receivingTime;

  @NonNull
  public final TextView receivingTimeCaption;

  @NonNull
  public final TextView reportCaption;

  @NonNull
  public final View reportCaptionDivider;

  @NonNull
  public final View reportDelimiter;

  /**
   * Second RecyclerView; like photos, it needs an adapter and layout manager from the caller.
   */
  @NonNull
  public final RecyclerView reports;

  @NonNull
  public final TextView secondEndTime;

  @NonNull
  public final TextView secondEndTimeCaption;

  @NonNull
  public final TextView secondStartTime;

  @NonNull
  public final TextView secondStartTimeCaption;

  @NonNull
  public final TextView secondVisitTime;

  @NonNull
  public final TextView secondVisitTimeCaption;

  @NonNull
  public final TextView signboard;

  @NonNull
  public final TextView signboardCaption;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTimeCaption;

  /**
   * AppCompatTextView, matching openTasksText, unlike the plain TextView captions around it.
   */
  @NonNull
  public final AppCompatTextView taskCountValue;

  /**
   * Typed as a layout container rather than a button, so click handling and its children are
   * configured by the caller, not here.
   */
  @NonNull
  public final LinearLayoutCompat tasksButton;

  @NonNull
  public final TextView tasksCaption;

  @NonNull
  public final View tasksCaptionDivider;

  /**
   * Typed as FrameLayout, so callers can add or replace child views in it directly.
   */
  @NonNull
  public final FrameLayout tasksContainer;

  @NonNull
  public final View tasksDelimiter;

  @NonNull
  public final TextView timeToMove;

  @NonNull
  public final TextView timeToMoveCaption;

  @NonNull
  public final TextView userGroupsTitle;

  @NonNull
  public final TextView userGroupsValue;

  @NonNull
  public final TextView visitTime;

  @NonNull
  public final TextView visitTimeCaption;

  @NonNull
  public final TextView waitingPhotos;

  @NonNull
  public final ImageView waitingPhotosIcon;

  /**
   * Group helper; the same visibility rule as groupTasks applies to the views it references.
   */
  @NonNull
  public final Group warningAndTimerGroup;

  /**
   * Only stores references and checks nothing. bind is its only caller: it passes views already
   * verified non-null and passes the root twice, once as rootView and once as contentContainer.
   */
  private FragmentDetailWallItemBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView address, @NonNull TextView addressCaption, @NonNull View alertDelimiter,
      @NonNull AppCompatTextView alertFakeGps, @NonNull AppCompatTextView alertNotPlannedVisit,
      @NonNull AppCompatTextView alertOfflineVisit, @NonNull AppCompatTextView alertRepeatVisit,
      @NonNull NestedScrollView contentContainer, @NonNull TextView countdownTimerText,
      @NonNull TextView employee, @NonNull TextView employeeCaption, @NonNull TextView endTime,
      @NonNull TextView endTimeCaption, @NonNull TextView firstVisitTime,
      @NonNull TextView firstVisitTimeCaption, @NonNull Group groupTasks,
      @NonNull TextView locationCaption, @NonNull TextView locationId, @NonNull TextView locationType,
      @NonNull TextView locationTypeCaption, @NonNull TextView mainCaption,
      @NonNull AppCompatTextView openTasksText, @NonNull TextView photoCaption,
      @NonNull View photoDelimiter, @NonNull RecyclerView photos,
      @NonNull View questionariesDelimiter, @NonNull Barrier rateBarrier,
      @NonNull TextView rateCaption, @NonNull View rateCaptionDivider,
      @NonNull TextView rateDateTitle, @NonNull TextView rateDateValue, @NonNull Group rateGroup,
      @NonNull Barrier rateInfoBarrier, @NonNull TextView rateNameTitle,
      @NonNull TextView rateNameValue, @NonNull Group rateResultInfoGroup,
      @NonNull TextView rateResultTitle, @NonNull TextView rateResultValue,
      @NonNull TextView rateRoleTitle, @NonNull TextView rateRoleValue,
      @NonNull View rateSeparator, @NonNull AppCompatImageButton rateTimeWarning,
      @NonNull TextView rateTitle, @NonNull ScaleRatingBar ratingBar,
      @NonNull TextView receivingTime, @NonNull TextView receivingTimeCaption,
      @NonNull TextView reportCaption, @NonNull View reportCaptionDivider,
      @NonNull View reportDelimiter, @NonNull RecyclerView reports,
      @NonNull TextView secondEndTime, @NonNull TextView secondEndTimeCaption,
      @NonNull TextView secondStartTime, @NonNull TextView secondStartTimeCaption,
      @NonNull TextView secondVisitTime, @NonNull TextView secondVisitTimeCaption,
      @NonNull TextView signboard, @NonNull TextView signboardCaption, @NonNull TextView startTime,
      @NonNull TextView startTimeCaption, @NonNull AppCompatTextView taskCountValue,
      @NonNull LinearLayoutCompat tasksButton, @NonNull TextView tasksCaption,
      @NonNull View tasksCaptionDivider, @NonNull FrameLayout tasksContainer,
      @NonNull View tasksDelimiter, @NonNull TextView timeToMove,
      @NonNull TextView timeToMoveCaption, @NonNull TextView userGroupsTitle,
      @NonNull TextView userGroupsValue, @NonNull TextView visitTime,
      @NonNull TextView visitTimeCaption, @NonNull TextView waitingPhotos,
      @NonNull ImageView waitingPhotosIcon, @NonNull Group warningAndTimerGroup) {
    // Assignments follow parameter order, which is the alphabetical order of the fields. A new
    // view needs matching positions in the field list, this parameter list, this block and the
    // call in bind. Many neighbouring parameters share the TextView type, so a misplaced argument
    // would compile yet bind the wrong view.
    this.rootView = rootView;
    this.address = address;
    this.addressCaption = addressCaption;
    this.alertDelimiter = alertDelimiter;
    this.alertFakeGps = alertFakeGps;
    this.alertNotPlannedVisit = alertNotPlannedVisit;
    this.alertOfflineVisit = alertOfflineVisit;
    this.alertRepeatVisit = alertRepeatVisit;
    this.contentContainer = contentContainer;
    this.countdownTimerText = countdownTimerText;
    this.employee = employee;
    this.employeeCaption = employeeCaption;
    this.endTime = endTime;
    this.endTimeCaption = endTimeCaption;
    this.firstVisitTime = firstVisitTime;
    this.firstVisitTimeCaption = firstVisitTimeCaption;
    this.groupTasks = groupTasks;
    this.locationCaption = locationCaption;
    this.locationId = locationId;
    this.locationType = locationType;
    this.locationTypeCaption = locationTypeCaption;
    this.mainCaption = mainCaption;
    this.openTasksText = openTasksText;
    this.photoCaption = photoCaption;
    this.photoDelimiter = photoDelimiter;
    this.photos = photos;
    this.questionariesDelimiter = questionariesDelimiter;
    this.rateBarrier = rateBarrier;
    this.rateCaption = rateCaption;
    this.rateCaptionDivider = rateCaptionDivider;
    this.rateDateTitle = rateDateTitle;
    this.rateDateValue = rateDateValue;
    this.rateGroup = rateGroup;
    this.rateInfoBarrier = rateInfoBarrier;
    this.rateNameTitle = rateNameTitle;
    this.rateNameValue = rateNameValue;
    this.rateResultInfoGroup = rateResultInfoGroup;
    this.rateResultTitle = rateResultTitle;
    this.rateResultValue = rateResultValue;
    this.rateRoleTitle = rateRoleTitle;
    this.rateRoleValue = rateRoleValue;
    this.rateSeparator = rateSeparator;
    this.rateTimeWarning = rateTimeWarning;
    this.rateTitle = rateTitle;
    this.ratingBar = ratingBar;
    this.receivingTime = receivingTime;
    this.receivingTimeCaption = receivingTimeCaption;
    this.reportCaption = reportCaption;
    this.reportCaptionDivider = reportCaptionDivider;
    this.reportDelimiter = reportDelimiter;
    this.reports = reports;
    this.secondEndTime = secondEndTime;
    this.secondEndTimeCaption = secondEndTimeCaption;
    this.secondStartTime = secondStartTime;
    this.secondStartTimeCaption = secondStartTimeCaption;
    this.secondVisitTime = secondVisitTime;
    this.secondVisitTimeCaption = secondVisitTimeCaption;
    this.signboard = signboard;
    this.signboardCaption = signboardCaption;
    this.startTime = startTime;
    this.startTimeCaption = startTimeCaption;
    this.taskCountValue = taskCountValue;
    this.tasksButton = tasksButton;
    this.tasksCaption = tasksCaption;
    this.tasksCaptionDivider = tasksCaptionDivider;
    this.tasksContainer = tasksContainer;
    this.tasksDelimiter = tasksDelimiter;
    this.timeToMove = timeToMove;
    this.timeToMoveCaption = timeToMoveCaption;
    this.userGroupsTitle = userGroupsTitle;
    this.userGroupsValue = userGroupsValue;
    this.visitTime = visitTime;
    this.visitTimeCaption = visitTimeCaption;
    this.waitingPhotos = waitingPhotos;
    this.waitingPhotosIcon = waitingPhotosIcon;
    this.warningAndTimerGroup = warningAndTimerGroup;
  }

  /**
   * Narrows ViewBinding's View-typed method to NestedScrollView through a covariant return. It
   * yields the same instance on every call, and that instance is also contentContainer.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the stored field rather than doing a fresh lookup, so the result stays valid even
    // after the root is detached from a parent.
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout attributes produce no layout params. A
   * container that later adds the root with addView supplies its own default params.
   */
  @NonNull
  public static FragmentDetailWallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form. A null parent is allowed only because attachToParent
    // is false here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against parent, optionally adds the root to it, then binds. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentDetailWallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachment is wanted. With true, LayoutInflater
    // returns the parent instead of the new root, and bind would search and cast the wrong view.
    // Passing parent still lets the inflater build layout params of the parent's type from the
    // root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_detail_wall_item, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, using the layout params created during
      // inflation. With a null parent, this call throws NullPointerException before any binding
      // exists.
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Wraps an already inflated tree whose root is a NestedScrollView and whose descendants carry
   * every ID below. Lookups run in alphabetical field order and stop at the first miss, so when
   * several views are absent only the first in that order is reported. Calling bind twice on one
   * tree yields two bindings that share the same view objects.
   */
  @NonNull
  public static FragmentDetailWallItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break. It always holds the
    // ID of the lookup in progress, which is what the error path reports.
    int id;
    // Labeled block used as a structured exit. Each failed lookup breaks out of it, skipping the
    // return and falling through to the exception. The block cannot complete normally because it
    // ends with a return.
    missingId: {
      // Each step assigns id before searching, so a null result leaves id naming exactly that
      // view. Example: if address is found but address_caption is not, id equals
      // R.id.address_caption at the break and the exception names that ID.
      id = R.id.address;
      // findChildViewById returns a view of the inferred type, or null when no descendant has the
      // ID. A view found with an incompatible class fails here with ClassCastException rather than
      // taking the missing-ID path.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_caption;
      TextView addressCaption = ViewBindings.findChildViewById(rootView, id);
      if (addressCaption == null) {
        break missingId;
      }

      id = R.id.alert_delimiter;
      View alertDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (alertDelimiter == null) {
        break missingId;
      }

      id = R.id.alert_fake_gps;
      AppCompatTextView alertFakeGps = ViewBindings.findChildViewById(rootView, id);
      if (alertFakeGps == null) {
        break missingId;
      }

      id = R.id.alert_not_planned_visit;
      AppCompatTextView alertNotPlannedVisit = ViewBindings.findChildViewById(rootView, id);
      if (alertNotPlannedVisit == null) {
        break missingId;
      }

      id = R.id.alert_offline_visit;
      AppCompatTextView alertOfflineVisit = ViewBindings.findChildViewById(rootView, id);
      if (alertOfflineVisit == null) {
        break missingId;
      }

      id = R.id.alert_repeat_visit;
      AppCompatTextView alertRepeatVisit = ViewBindings.findChildViewById(rootView, id);
      if (alertRepeatVisit == null) {
        break missingId;
      }

      // No lookup for contentContainer, because the root itself is that view and is cast directly.
      // A root that is not a NestedScrollView throws ClassCastException here, but only after the
      // seven lookups above succeed; a missing one of those is reported first.
      NestedScrollView contentContainer = (NestedScrollView) rootView;

      id = R.id.countdown_timer_text;
      TextView countdownTimerText = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimerText == null) {
        break missingId;
      }

      id = R.id.employee;
      TextView employee = ViewBindings.findChildViewById(rootView, id);
      if (employee == null) {
        break missingId;
      }

      id = R.id.employee_caption;
      TextView employeeCaption = ViewBindings.findChildViewById(rootView, id);
      if (employeeCaption == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_caption;
      TextView endTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (endTimeCaption == null) {
        break missingId;
      }

      id = R.id.first_visit_time;
      TextView firstVisitTime = ViewBindings.findChildViewById(rootView, id);
      if (firstVisitTime == null) {
        break missingId;
      }

      id = R.id.first_visit_time_caption;
      TextView firstVisitTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (firstVisitTimeCaption == null) {
        break missingId;
      }

      // Group and Barrier helpers carry IDs like ordinary views and are found by the same search.
      // A layout that drops a helper therefore fails bind just as if a visible view were removed.
      id = R.id.group_tasks;
      Group groupTasks = ViewBindings.findChildViewById(rootView, id);
      if (groupTasks == null) {
        break missingId;
      }

      id = R.id.location_caption;
      TextView locationCaption = ViewBindings.findChildViewById(rootView, id);
      if (locationCaption == null) {
        break missingId;
      }

      id = R.id.location_id;
      TextView locationId = ViewBindings.findChildViewById(rootView, id);
      if (locationId == null) {
        break missingId;
      }

      id = R.id.location_type;
      TextView locationType = ViewBindings.findChildViewById(rootView, id);
      if (locationType == null) {
        break missingId;
      }

      id = R.id.location_type_caption;
      TextView locationTypeCaption = ViewBindings.findChildViewById(rootView, id);
      if (locationTypeCaption == null) {
        break missingId;
      }

      id = R.id.main_caption;
      TextView mainCaption = ViewBindings.findChildViewById(rootView, id);
      if (mainCaption == null) {
        break missingId;
      }

      id = R.id.open_tasks_text;
      AppCompatTextView openTasksText = ViewBindings.findChildViewById(rootView, id);
      if (openTasksText == null) {
        break missingId;
      }

      id = R.id.photo_caption;
      TextView photoCaption = ViewBindings.findChildViewById(rootView, id);
      if (photoCaption == null) {
        break missingId;
      }

      id = R.id.photo_delimiter;
      View photoDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (photoDelimiter == null) {
        break missingId;
      }

      id = R.id.photos;
      RecyclerView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.questionaries_delimiter;
      View questionariesDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (questionariesDelimiter == null) {
        break missingId;
      }

      id = R.id.rate_barrier;
      Barrier rateBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rateBarrier == null) {
        break missingId;
      }

      id = R.id.rate_caption;
      TextView rateCaption = ViewBindings.findChildViewById(rootView, id);
      if (rateCaption == null) {
        break missingId;
      }

      id = R.id.rate_caption_divider;
      View rateCaptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (rateCaptionDivider == null) {
        break missingId;
      }

      id = R.id.rate_date_title;
      TextView rateDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateDateTitle == null) {
        break missingId;
      }

      id = R.id.rate_date_value;
      TextView rateDateValue = ViewBindings.findChildViewById(rootView, id);
      if (rateDateValue == null) {
        break missingId;
      }

      id = R.id.rate_group;
      Group rateGroup = ViewBindings.findChildViewById(rootView, id);
      if (rateGroup == null) {
        break missingId;
      }

      id = R.id.rate_info_barrier;
      Barrier rateInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rateInfoBarrier == null) {
        break missingId;
      }

      id = R.id.rate_name_title;
      TextView rateNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateNameTitle == null) {
        break missingId;
      }

      id = R.id.rate_name_value;
      TextView rateNameValue = ViewBindings.findChildViewById(rootView, id);
      if (rateNameValue == null) {
        break missingId;
      }

      id = R.id.rate_result_info_group;
      Group rateResultInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (rateResultInfoGroup == null) {
        break missingId;
      }

      id = R.id.rate_result_title;
      TextView rateResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateResultTitle == null) {
        break missingId;
      }

      id = R.id.rate_result_value;
      TextView rateResultValue = ViewBindings.findChildViewById(rootView, id);
      if (rateResultValue == null) {
        break missingId;
      }

      id = R.id.rate_role_title;
      TextView rateRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateRoleTitle == null) {
        break missingId;
      }

      id = R.id.rate_role_value;
      TextView rateRoleValue = ViewBindings.findChildViewById(rootView, id);
      if (rateRoleValue == null) {
        break missingId;
      }

      id = R.id.rate_separator;
      View rateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rateSeparator == null) {
        break missingId;
      }

      id = R.id.rate_time_warning;
      AppCompatImageButton rateTimeWarning = ViewBindings.findChildViewById(rootView, id);
      if (rateTimeWarning == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.receiving_time;
      TextView receivingTime = ViewBindings.findChildViewById(rootView, id);
      if (receivingTime == null) {
        break missingId;
      }

      id = R.id.receiving_time_caption;
      TextView receivingTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (receivingTimeCaption == null) {
        break missingId;
      }

      id = R.id.report_caption;
      TextView reportCaption = ViewBindings.findChildViewById(rootView, id);
      if (reportCaption == null) {
        break missingId;
      }

      id = R.id.report_caption_divider;
      View reportCaptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (reportCaptionDivider == null) {
        break missingId;
      }

      id = R.id.report_delimiter;
      View reportDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (reportDelimiter == null) {
        break missingId;
      }

      id = R.id.reports;
      RecyclerView reports = ViewBindings.findChildViewById(rootView, id);
      if (reports == null) {
        break missingId;
      }

      id = R.id.second_end_time;
      TextView secondEndTime = ViewBindings.findChildViewById(rootView, id);
      if (secondEndTime == null) {
        break missingId;
      }

      id = R.id.second_end_time_caption;
      TextView secondEndTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (secondEndTimeCaption == null) {
        break missingId;
      }

      id = R.id.second_start_time;
      TextView secondStartTime = ViewBindings.findChildViewById(rootView, id);
      if (secondStartTime == null) {
        break missingId;
      }

      id = R.id.second_start_time_caption;
      TextView secondStartTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (secondStartTimeCaption == null) {
        break missingId;
      }

      id = R.id.second_visit_time;
      TextView secondVisitTime = ViewBindings.findChildViewById(rootView, id);
      if (secondVisitTime == null) {
        break missingId;
      }

      id = R.id.second_visit_time_caption;
      TextView secondVisitTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (secondVisitTimeCaption == null) {
        break missingId;
      }

      id = R.id.signboard;
      TextView signboard = ViewBindings.findChildViewById(rootView, id);
      if (signboard == null) {
        break missingId;
      }

      id = R.id.signboard_caption;
      TextView signboardCaption = ViewBindings.findChildViewById(rootView, id);
      if (signboardCaption == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_caption;
      TextView startTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (startTimeCaption == null) {
        break missingId;
      }

      id = R.id.task_count_value;
      AppCompatTextView taskCountValue = ViewBindings.findChildViewById(rootView, id);
      if (taskCountValue == null) {
        break missingId;
      }

      id = R.id.tasks_button;
      LinearLayoutCompat tasksButton = ViewBindings.findChildViewById(rootView, id);
      if (tasksButton == null) {
        break missingId;
      }

      id = R.id.tasks_caption;
      TextView tasksCaption = ViewBindings.findChildViewById(rootView, id);
      if (tasksCaption == null) {
        break missingId;
      }

      id = R.id.tasks_caption_divider;
      View tasksCaptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (tasksCaptionDivider == null) {
        break missingId;
      }

      id = R.id.tasks_container;
      FrameLayout tasksContainer = ViewBindings.findChildViewById(rootView, id);
      if (tasksContainer == null) {
        break missingId;
      }

      id = R.id.tasks_delimiter;
      View tasksDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (tasksDelimiter == null) {
        break missingId;
      }

      id = R.id.time_to_move;
      TextView timeToMove = ViewBindings.findChildViewById(rootView, id);
      if (timeToMove == null) {
        break missingId;
      }

      id = R.id.time_to_move_caption;
      TextView timeToMoveCaption = ViewBindings.findChildViewById(rootView, id);
      if (timeToMoveCaption == null) {
        break missingId;
      }

      id = R.id.user_groups_title;
      TextView userGroupsTitle = ViewBindings.findChildViewById(rootView, id);
      if (userGroupsTitle == null) {
        break missingId;
      }

      id = R.id.user_groups_value;
      TextView userGroupsValue = ViewBindings.findChildViewById(rootView, id);
      if (userGroupsValue == null) {
        break missingId;
      }

      id = R.id.visit_time;
      TextView visitTime = ViewBindings.findChildViewById(rootView, id);
      if (visitTime == null) {
        break missingId;
      }

      id = R.id.visit_time_caption;
      TextView visitTimeCaption = ViewBindings.findChildViewById(rootView, id);
      if (visitTimeCaption == null) {
        break missingId;
      }

      id = R.id.waiting_photos;
      TextView waitingPhotos = ViewBindings.findChildViewById(rootView, id);
      if (waitingPhotos == null) {
        break missingId;
      }

      id = R.id.waiting_photos_icon;
      ImageView waitingPhotosIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitingPhotosIcon == null) {
        break missingId;
      }

      id = R.id.warning_and_timer_group;
      Group warningAndTimerGroup = ViewBindings.findChildViewById(rootView, id);
      if (warningAndTimerGroup == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the first parameter,
      // so rootView and contentContainer end up as one object. Argument order must match the
      // constructor exactly.
      return new FragmentDetailWallItemBinding((NestedScrollView) rootView, address, addressCaption,
          alertDelimiter, alertFakeGps, alertNotPlannedVisit, alertOfflineVisit, alertRepeatVisit,
          contentContainer, countdownTimerText, employee, employeeCaption, endTime, endTimeCaption,
          firstVisitTime, firstVisitTimeCaption, groupTasks, locationCaption, locationId,
          locationType, locationTypeCaption, mainCaption, openTasksText, photoCaption,
          photoDelimiter, photos, questionariesDelimiter, rateBarrier, rateCaption,
          rateCaptionDivider, rateDateTitle, rateDateValue, rateGroup, rateInfoBarrier,
          rateNameTitle, rateNameValue, rateResultInfoGroup, rateResultTitle, rateResultValue,
          rateRoleTitle, rateRoleValue, rateSeparator, rateTimeWarning, rateTitle, ratingBar,
          receivingTime, receivingTimeCaption, reportCaption, reportCaptionDivider, reportDelimiter,
          reports, secondEndTime, secondEndTimeCaption, secondStartTime, secondStartTimeCaption,
          secondVisitTime, secondVisitTimeCaption, signboard, signboardCaption, startTime,
          startTimeCaption, taskCountValue, tasksButton, tasksCaption, tasksCaptionDivider,
          tasksContainer, tasksDelimiter, timeToMove, timeToMoveCaption, userGroupsTitle,
          userGroupsValue, visitTime, visitTimeCaption, waitingPhotos, waitingPhotosIcon,
          warningAndTimerGroup);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, of the form package:type/entry, so the message is readable. If the ID cannot be
    // resolved in these resources, Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither inflate nor bind declares it. The caller receives no binding at all,
    // never one with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
