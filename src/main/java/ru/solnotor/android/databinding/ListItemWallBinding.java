/*
 * Binds a CardView list item to 31 child views: 11 TextViews, 10 ImageViews, two plain Views, a
 * Button, two LinearLayoutCompat containers, two AppCompatImageViews, two AppCompatTextViews and a
 * ConstraintLayout Barrier. inflate inflates the layout against an optional parent, attaches it on
 * request and hands the root to bind. bind resolves every child by ID in a fixed order and returns
 * an instance only when all 31 are found, so each public field of a binding is non-null. The first
 * missing ID ends the search and is reported by its resource name.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemWallBinding implements ViewBinding {
  /**
   * The CardView itself; it is not looked up by ID but is the view passed to bind, cast to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView alertFakeGps;

  /**
   * Declared as plain View, so any widget type with this ID satisfies bind, and callers get only
   * View methods such as visibility and layout params; delimiter below is typed the same way.
   */
  @NonNull
  public final View bottomDelimiter;

  @NonNull
  public final View delimiter;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView morePhotos;

  /**
   * Typed as Button, so a subclass of Button placed under open_visit in the layout also passes the
   * cast in bind.
   */
  @NonNull
  public final Button openVisit;

  @NonNull
  public final ImageView options;

  /**
   * photo1 to photo4 are four separately named fields rather than an array; code filling them must
   * address each slot by name, and adding a fifth slot needs a new field, constructor parameter
   * and lookup.
   */
  @NonNull
  public final ImageView photo1;

  @NonNull
  public final ImageView photo2;

  @NonNull
  public final ImageView photo3;

  @NonNull
  public final ImageView photo4;

  /**
   * The binding keeps no link between this container and rateInfoIcon or rateInfoValue; each is
   * found separately under rootView, wherever it sits in the tree, and taskCountContainer with its
   * icon and value works the same way.
   */
  @NonNull
  public final LinearLayoutCompat rateContainer;

  @NonNull
  public final AppCompatImageView rateInfoIcon;

  @NonNull
  public final AppCompatTextView rateInfoValue;

  @NonNull
  public final LinearLayoutCompat taskCountContainer;

  @NonNull
  public final AppCompatImageView taskCountIcon;

  @NonNull
  public final AppCompatTextView taskCountValue;

  /**
   * A Barrier is a ConstraintLayout helper whose position follows the views it references; it is
   * bound like any other child, so the layout must contain it under top_barrier or bind fails.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView userGroupsTitle;

  @NonNull
  public final TextView userGroupsValue;

  @NonNull
  public final TextView userRole;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView visitCaption;

  @NonNull
  public final TextView visitDuration;

  @NonNull
  public final TextView visitTimeInterval;

  @NonNull
  public final TextView waitingPhotos;

  @NonNull
  public final ImageView waitingPhotosIcon;

  @NonNull
  public final ImageView warning;

  @NonNull
  public final ImageView warningOffline;

  @NonNull
  public final ImageView warningSecondaryVisit;

  /**
   * 32 positional parameters, many sharing the TextView or ImageView type, so the compiler cannot
   * catch two swapped arguments; keep the call in bind in exactly this order.
   */
  private ListItemWallBinding(@NonNull CardView rootView, @NonNull ImageView alertFakeGps,
      @NonNull View bottomDelimiter, @NonNull View delimiter, @NonNull TextView location,
      @NonNull TextView locationAddress, @NonNull TextView morePhotos, @NonNull Button openVisit,
      @NonNull ImageView options, @NonNull ImageView photo1, @NonNull ImageView photo2,
      @NonNull ImageView photo3, @NonNull ImageView photo4,
      @NonNull LinearLayoutCompat rateContainer, @NonNull AppCompatImageView rateInfoIcon,
      @NonNull AppCompatTextView rateInfoValue, @NonNull LinearLayoutCompat taskCountContainer,
      @NonNull AppCompatImageView taskCountIcon, @NonNull AppCompatTextView taskCountValue,
      @NonNull Barrier topBarrier, @NonNull TextView userGroupsTitle,
      @NonNull TextView userGroupsValue, @NonNull TextView userRole, @NonNull TextView username,
      @NonNull TextView visitCaption, @NonNull TextView visitDuration,
      @NonNull TextView visitTimeInterval, @NonNull TextView waitingPhotos,
      @NonNull ImageView waitingPhotosIcon, @NonNull ImageView warning,
      @NonNull ImageView warningOffline, @NonNull ImageView warningSecondaryVisit) {
    this.rootView = rootView;
    this.alertFakeGps = alertFakeGps;
    this.bottomDelimiter = bottomDelimiter;
    this.delimiter = delimiter;
    this.location = location;
    this.locationAddress = locationAddress;
    this.morePhotos = morePhotos;
    this.openVisit = openVisit;
    this.options = options;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.photo3 = photo3;
    this.photo4 = photo4;
    this.rateContainer = rateContainer;
    this.rateInfoIcon = rateInfoIcon;
    this.rateInfoValue = rateInfoValue;
    this.taskCountContainer = taskCountContainer;
    this.taskCountIcon = taskCountIcon;
    this.taskCountValue = taskCountValue;
    this.topBarrier = topBarrier;
    this.userGroupsTitle = userGroupsTitle;
    this.userGroupsValue = userGroupsValue;
    this.userRole = userRole;
    this.username = username;
    this.visitCaption = visitCaption;
    this.visitDuration = visitDuration;
    this.visitTimeInterval = visitTimeInterval;
    this.waitingPhotos = waitingPhotos;
    this.waitingPhotosIcon = waitingPhotosIcon;
    this.warning = warning;
    this.warningOffline = warningOffline;
    this.warningSecondaryVisit = warningSecondaryVisit;
  }

  /**
   * Returns the CardView rather than View, so a caller can set card properties on the row without
   * casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until some
    // container adds the view with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; passing false keeps the inflater from attaching, and
    // the explicit addView below attaches when asked, so the view is never added twice.
    View root = inflater.inflate(R.layout.list_item_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWallBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A successful pass returns from inside this labeled block, so the code after the block runs
    // only when some break has left id set to the ID that failed.
    missingId: {
      id = R.id.alert_fake_gps;
      ImageView alertFakeGps = ViewBindings.findChildViewById(rootView, id);
      if (alertFakeGps == null) {
        break missingId;
      }

      id = R.id.bottom_delimiter;
      // Assigned to View, so this lookup can fail only through a null result and never through a
      // ClassCastException.
      View bottomDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (bottomDelimiter == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.more_photos;
      TextView morePhotos = ViewBindings.findChildViewById(rootView, id);
      if (morePhotos == null) {
        break missingId;
      }

      id = R.id.open_visit;
      // If the view under open_visit is not a Button, the cast implied by this assignment throws
      // ClassCastException before the null check is reached.
      Button openVisit = ViewBindings.findChildViewById(rootView, id);
      if (openVisit == null) {
        break missingId;
      }

      id = R.id.options;
      ImageView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // The layout IDs are photo_1 to photo_4 while the fields drop the underscore; if photo_1 and
      // photo_2 are found but photo_3 is not, the exception names photo_3 and photo_4 is never
      // searched.
      id = R.id.photo_1;
      ImageView photo1 = ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.photo_2;
      ImageView photo2 = ViewBindings.findChildViewById(rootView, id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.photo_3;
      ImageView photo3 = ViewBindings.findChildViewById(rootView, id);
      if (photo3 == null) {
        break missingId;
      }

      id = R.id.photo_4;
      ImageView photo4 = ViewBindings.findChildViewById(rootView, id);
      if (photo4 == null) {
        break missingId;
      }

      id = R.id.rate_container;
      LinearLayoutCompat rateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateContainer == null) {
        break missingId;
      }

      id = R.id.rate_info_icon;
      AppCompatImageView rateInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateInfoIcon == null) {
        break missingId;
      }

      id = R.id.rate_info_value;
      AppCompatTextView rateInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (rateInfoValue == null) {
        break missingId;
      }

      id = R.id.task_count_container;
      LinearLayoutCompat taskCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskCountContainer == null) {
        break missingId;
      }

      id = R.id.task_count_icon;
      AppCompatImageView taskCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskCountIcon == null) {
        break missingId;
      }

      id = R.id.task_count_value;
      AppCompatTextView taskCountValue = ViewBindings.findChildViewById(rootView, id);
      if (taskCountValue == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      // A Barrier is itself a View in the hierarchy, so findChildViewById finds it the same way as
      // the visible children.
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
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

      id = R.id.user_role;
      TextView userRole = ViewBindings.findChildViewById(rootView, id);
      if (userRole == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.visit_caption;
      TextView visitCaption = ViewBindings.findChildViewById(rootView, id);
      if (visitCaption == null) {
        break missingId;
      }

      id = R.id.visit_duration;
      TextView visitDuration = ViewBindings.findChildViewById(rootView, id);
      if (visitDuration == null) {
        break missingId;
      }

      id = R.id.visit_time_interval;
      TextView visitTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (visitTimeInterval == null) {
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

      id = R.id.warning;
      ImageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.warning_offline;
      ImageView warningOffline = ViewBindings.findChildViewById(rootView, id);
      if (warningOffline == null) {
        break missingId;
      }

      // Last of the 31 lookups; getting past this check means every child was found.
      id = R.id.warning_secondary_visit;
      ImageView warningSecondaryVisit = ViewBindings.findChildViewById(rootView, id);
      if (warningSecondaryVisit == null) {
        break missingId;
      }

      // The CardView cast runs only after every lookup has succeeded, so a root of another type
      // that still holds all these IDs fails here with ClassCastException.
      return new ListItemWallBinding((CardView) rootView, alertFakeGps, bottomDelimiter, delimiter,
          location, locationAddress, morePhotos, openVisit, options, photo1, photo2, photo3, photo4,
          rateContainer, rateInfoIcon, rateInfoValue, taskCountContainer, taskCountIcon,
          taskCountValue, topBarrier, userGroupsTitle, userGroupsValue, userRole, username,
          visitCaption, visitDuration, visitTimeInterval, waitingPhotos, waitingPhotosIcon, warning,
          warningOffline, warningSecondaryVisit);
    }
    // The message carries the full resource name; for example, if the first 29 lookups succeed and
    // warning_offline is absent, it ends in id/warning_offline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
