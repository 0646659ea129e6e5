/*
 * Binds the layout_item_task_list layout, rooted at a ConstraintLayout, to fourteen child fields.
 * These are eleven text views, one image view, one plain View and one ConstraintLayout Barrier.
 * Both inflate overloads pass the inflated tree to bind, which looks up each child by ID in field
 * order. bind throws a NullPointerException naming the first child it cannot find. Only when all
 * fourteen are present does it call the private constructor, so a built binding has no null fields
 * and its root is the cast root view.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LayoutItemTaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView creatorName;

  @NonNull
  public final TextView creatorRank;

  @NonNull
  public final TextView deadlineDate;

  @NonNull
  public final TextView description;

  /**
   * A Barrier is a ConstraintLayout helper positioned by the views it references. It is bound like
   * other children but shows no content of its own.
   */
  @NonNull
  public final Barrier descriptionBarrier;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View descriptionDivider;

  @NonNull
  public final TextView initials;

  @NonNull
  public final AppCompatImageView letterIcon;

  @NonNull
  public final AppCompatTextView messageCount;

  @NonNull
  public final TextView performerName;

  @NonNull
  public final TextView performerRank;

  @NonNull
  public final TextView taskStatus;

  @NonNull
  public final AppCompatTextView typeTitle;

  /**
   * Private, so every instance comes from bind with all fourteen children already found.
   */
  private LayoutItemTaskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createDate, @NonNull TextView creatorName, @NonNull TextView creatorRank,
      @NonNull TextView deadlineDate, @NonNull TextView description,
      @NonNull Barrier descriptionBarrier, @NonNull View descriptionDivider,
      @NonNull TextView initials, @NonNull AppCompatImageView letterIcon,
      @NonNull AppCompatTextView messageCount, @NonNull TextView performerName,
      @NonNull TextView performerRank, @NonNull TextView taskStatus,
      @NonNull AppCompatTextView typeTitle) {
    this.rootView = rootView;
    this.createDate = createDate;
    this.creatorName = creatorName;
    this.creatorRank = creatorRank;
    this.deadlineDate = deadlineDate;
    this.description = description;
    this.descriptionBarrier = descriptionBarrier;
    this.descriptionDivider = descriptionDivider;
    this.initials = initials;
    this.letterIcon = letterIcon;
    this.messageCount = messageCount;
    this.performerName = performerName;
    this.performerRank = performerRank;
    this.taskStatus = taskStatus;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done separately. attachToParent
    // true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_item_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTaskListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break carries the first missing view
    // to the error path. For example, with only deadline_date absent, the three earlier lookups
    // pass, id ends as R.id.deadline_date and description onward is never searched.
    missingId: {
      id = R.id.create_date;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.creator_name;
      TextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.creator_rank;
      TextView creatorRank = ViewBindings.findChildViewById(rootView, id);
      if (creatorRank == null) {
        break missingId;
      }

      id = R.id.deadline_date;
      TextView deadlineDate = ViewBindings.findChildViewById(rootView, id);
      if (deadlineDate == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The Barrier must exist in the layout like any visible view; a layout without it fails to
      // bind here.
      id = R.id.description_barrier;
      Barrier descriptionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBarrier == null) {
        break missingId;
      }

      id = R.id.description_divider;
      View descriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDivider == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.letter_icon;
      AppCompatImageView letterIcon = ViewBindings.findChildViewById(rootView, id);
      if (letterIcon == null) {
        break missingId;
      }

      id = R.id.message_count;
      AppCompatTextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.performer_name;
      TextView performerName = ViewBindings.findChildViewById(rootView, id);
      if (performerName == null) {
        break missingId;
      }

      id = R.id.performer_rank;
      TextView performerRank = ViewBindings.findChildViewById(rootView, id);
      if (performerRank == null) {
        break missingId;
      }

      id = R.id.task_status;
      TextView taskStatus = ViewBindings.findChildViewById(rootView, id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.type_title;
      AppCompatTextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutItemTaskListBinding((ConstraintLayout) rootView, createDate, creatorName,
          creatorRank, deadlineDate, description, descriptionBarrier, descriptionDivider, initials,
          letterIcon, messageCount, performerName, performerRank, taskStatus, typeTitle);
    }
    // Converts the failed numeric ID to its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
