/*
 * Binds the layout_item_task_comment layout, rooted at a ConstraintLayout, to eighteen typed child
 * fields. These are eight text views, four layouts, five image views and one ConstraintLayout
 * Group. Either inflate overload ends in bind, which looks up every child by ID in field order and
 * throws on the first one absent. A binding is therefore only built with all eighteen present.
 * getRoot returns the root, which is obtained by cast, while content, mainView and photosContainer
 * are separate views found by ID lookup.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LayoutItemTaskCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView creatorName;

  @NonNull
  public final TextView creatorRank;

  @NonNull
  public final LinearLayout errorSendingMessage;

  @NonNull
  public final AppCompatTextView file1;

  @NonNull
  public final AppCompatTextView file2;

  @NonNull
  public final TextView initials;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView message;

  /**
   * The five photo slots are separate ImageView fields rather than a collection, so code filling
   * them must address each field by name.
   */
  @NonNull
  public final ImageView photo1;

  @NonNull
  public final ImageView photo2;

  @NonNull
  public final ImageView photo3;

  @NonNull
  public final ImageView photo4;

  @NonNull
  public final ImageView photo5;

  @NonNull
  public final ConstraintLayout photosContainer;

  /**
   * A Group is a ConstraintLayout helper whose visibility is applied to the views it references.
   * It is bound here like any other child.
   */
  @NonNull
  public final Group taskFilesGroup;

  @NonNull
  public final AppCompatTextView taskFilesTitle;

  /**
   * Takes the views in field order; only bind calls it, after every lookup has succeeded.
   */
  private LayoutItemTaskCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView createDate,
      @NonNull TextView creatorName, @NonNull TextView creatorRank,
      @NonNull LinearLayout errorSendingMessage, @NonNull AppCompatTextView file1,
      @NonNull AppCompatTextView file2, @NonNull TextView initials,
      @NonNull ConstraintLayout mainView, @NonNull TextView message, @NonNull ImageView photo1,
      @NonNull ImageView photo2, @NonNull ImageView photo3, @NonNull ImageView photo4,
      @NonNull ImageView photo5, @NonNull ConstraintLayout photosContainer,
      @NonNull Group taskFilesGroup, @NonNull AppCompatTextView taskFilesTitle) {
    this.rootView = rootView;
    this.content = content;
    this.createDate = createDate;
    this.creatorName = creatorName;
    this.creatorRank = creatorRank;
    this.errorSendingMessage = errorSendingMessage;
    this.file1 = file1;
    this.file2 = file2;
    this.initials = initials;
    this.mainView = mainView;
    this.message = message;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.photo3 = photo3;
    this.photo4 = photo4;
    this.photo5 = photo5;
    this.photosContainer = photosContainer;
    this.taskFilesGroup = taskFilesGroup;
    this.taskFilesTitle = taskFilesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTaskCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and attachment is a separate step.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_item_task_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTaskCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so the first miss breaks out with id
    // naming that view. For example, if file_2 is absent, content through file_1 pass, id is
    // R.id.file_2, and no photo or group lookups run.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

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

      id = R.id.error_sending_message;
      LinearLayout errorSendingMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorSendingMessage == null) {
        break missingId;
      }

      id = R.id.file_1;
      AppCompatTextView file1 = ViewBindings.findChildViewById(rootView, id);
      if (file1 == null) {
        break missingId;
      }

      id = R.id.file_2;
      AppCompatTextView file2 = ViewBindings.findChildViewById(rootView, id);
      if (file2 == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Each of the five photo lookups is required, so a layout variant with fewer photo slots
      // fails to bind at the first one missing.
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

      id = R.id.photo_5;
      ImageView photo5 = ViewBindings.findChildViewById(rootView, id);
      if (photo5 == null) {
        break missingId;
      }

      id = R.id.photos_container;
      ConstraintLayout photosContainer = ViewBindings.findChildViewById(rootView, id);
      if (photosContainer == null) {
        break missingId;
      }

      id = R.id.task_files_group;
      // The Group is found by the same lookup as ordinary views, so a layout lacking it fails here
      // even when every other child exists.
      Group taskFilesGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFilesGroup == null) {
        break missingId;
      }

      id = R.id.task_files_title;
      AppCompatTextView taskFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskFilesTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutItemTaskCommentBinding((ConstraintLayout) rootView, content, createDate,
          creatorName, creatorRank, errorSendingMessage, file1, file2, initials, mainView, message,
          photo1, photo2, photo3, photo4, photo5, photosContainer, taskFilesGroup, taskFilesTitle);
    }
    // Reached only after a break; it turns the numeric ID into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
