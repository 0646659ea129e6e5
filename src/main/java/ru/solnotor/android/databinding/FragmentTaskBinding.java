/*
 * Binds the views of the fragment_task layout to typed final fields, so callers can reach them
 * without their own id lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_task and hands its root to bind. bind looks up every required child by id,
 * stops at the first one absent, and otherwise passes all of them to the private constructor. The
 * resulting object holds the root and one reference per child, all set once and never reassigned.
 * bind may also be called directly on a tree inflated elsewhere.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * Instances come only from bind, since the constructor is private; both inflate overloads reach it
 * through bind. Implementing ViewBinding lets generic code read the root through getRoot without
 * knowing this class's fields.
 */
public final class FragmentTaskBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout. Unlike the public fields, it is not found
   * by id; it is the top of the tree that every other field was searched for in.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * A ConstraintLayout Group, a helper View whose visibility setting is applied to the views it
   * references. Which views those are is set in the layout resource, not in this class.
   */
  @NonNull
  public final Group answerGroup;

  @NonNull
  public final TextView answerTitle;

  @NonNull
  public final TextView answerValue;

  /**
   * Another Group, like answerGroup; showing or hiding it affects the views it references, not a
   * container.
   */
  @NonNull
  public final Group approveRejectButtons;

  @NonNull
  public final TextView attachedFile1;

  @NonNull
  public final TextView attachedFile2;

  @NonNull
  public final ConstraintLayout attachedFilesContainer;

  @NonNull
  public final TextView attachedFilesTitle;

  @NonNull
  public final ConstraintLayout attachedPhotosContainer;

  @NonNull
  public final TextView auditorName;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final ImageButton btnAttachPhoto;

  @NonNull
  public final ImageButton btnCloseHint;

  @NonNull
  public final Button btnEnableSettings;

  @NonNull
  public final Button btnPerformTask;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final ImageButton btnSendComment;

  @NonNull
  public final Button btnTryLoadComments;

  @NonNull
  public final ConstraintLayout commentBox;

  @NonNull
  public final AppCompatEditText commentText;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final TextView commentsError;

  /**
   * Only the RecyclerView itself is bound; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView createDate;

  /**
   * Held as a plain View, so only View members are reachable through this field. The same holds
   * for divider, the separator fields and startImage.
   */
  @NonNull
  public final View darkBg;

  @NonNull
  public final TextView deadlineDate;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final ConstraintLayout errorLoadingComments;

  @NonNull
  public final ConstraintLayout extra;

  @NonNull
  public final ConstraintLayout extraInfo;

  /**
   * A separate view from attachedFile1, bound from the id file_1 and typed as AppCompatTextView
   * rather than TextView.
   */
  @NonNull
  public final AppCompatTextView file1;

  @NonNull
  public final AppCompatTextView file2;

  @NonNull
  public final ConstraintLayout hintContainer;

  @NonNull
  public final TextView hintMessage;

  @NonNull
  public final TextView initials;

  /**
   * A LinearLayout, so the view under loading_view must be a LinearLayout or a subclass, or the
   * lookup in bind fails.
   */
  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ConstraintLayout locationSettingsDisabled;

  @NonNull
  public final ImageView locationSettingsDisabledImage;

  @NonNull
  public final TextView locationSettingsDisabledSubtitle;

  @NonNull
  public final TextView locationSettingsDisabledTitle;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final Group questionaryGroup;

  @NonNull
  public final TextView rank;

  /**
   * The SwipeRefreshLayout is only bound here; bind attaches no refresh listener to it.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final ImageButton removeFile1Btn;

  @NonNull
  public final ImageButton removeFile2Btn;

  @NonNull
  public final AppCompatImageView reportPhoto;

  @NonNull
  public final TextView reportTitle;

  @NonNull
  public final RecyclerView rvAttachedPhotos;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separatorFile;

  /**
   * Typed as View, so any view class under start_image is accepted by bind.
   */
  @NonNull
  public final View startImage;

  @NonNull
  public final Group taskFilesGroup;

  @NonNull
  public final AppCompatTextView taskFilesTitle;

  /**
   * Bound like commentsList: bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView taskPhotos;

  @NonNull
  public final TextView textTask;

  /**
   * Stores each argument in the field of the same name, without checks. The non-null guarantee
   * comes from bind, which calls this only after every lookup has returned a view. The parameter
   * order matches the lookup order in bind. A change here needs the same change to the call at the
   * end of bind, because many neighbouring parameters share a type, such as attachedFile1 and
   * attachedFile2, and a swap would still compile.
   */
  private FragmentTaskBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView address,
      @NonNull Group answerGroup, @NonNull TextView answerTitle, @NonNull TextView answerValue,
      @NonNull Group approveRejectButtons, @NonNull TextView attachedFile1,
      @NonNull TextView attachedFile2, @NonNull ConstraintLayout attachedFilesContainer,
      @NonNull TextView attachedFilesTitle, @NonNull ConstraintLayout attachedPhotosContainer,
      @NonNull TextView auditorName, @NonNull Button btnApprove, @NonNull ImageButton btnAttachPhoto,
      @NonNull ImageButton btnCloseHint, @NonNull Button btnEnableSettings,
      @NonNull Button btnPerformTask, @NonNull Button btnReject,
      @NonNull ImageButton btnSendComment, @NonNull Button btnTryLoadComments,
      @NonNull ConstraintLayout commentBox, @NonNull AppCompatEditText commentText,
      @NonNull TextView commentsCount, @NonNull TextView commentsError,
      @NonNull RecyclerView commentsList, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout content, @NonNull TextView createDate, @NonNull View darkBg,
      @NonNull TextView deadlineDate, @NonNull View divider, @NonNull ImageView errorIcon,
      @NonNull ConstraintLayout errorLoadingComments, @NonNull ConstraintLayout extra,
      @NonNull ConstraintLayout extraInfo, @NonNull AppCompatTextView file1,
      @NonNull AppCompatTextView file2, @NonNull ConstraintLayout hintContainer,
      @NonNull TextView hintMessage, @NonNull TextView initials, @NonNull LinearLayout loadingView,
      @NonNull ConstraintLayout locationSettingsDisabled,
      @NonNull ImageView locationSettingsDisabledImage,
      @NonNull TextView locationSettingsDisabledSubtitle,
      @NonNull TextView locationSettingsDisabledTitle, @NonNull ConstraintLayout mainView,
      @NonNull NestedScrollView nestedScroll, @NonNull Group questionaryGroup,
      @NonNull TextView rank, @NonNull SwipeRefreshLayout refresh,
      @NonNull ImageButton removeFile1Btn, @NonNull ImageButton removeFile2Btn,
      @NonNull AppCompatImageView reportPhoto, @NonNull TextView reportTitle,
      @NonNull RecyclerView rvAttachedPhotos, @NonNull View separator, @NonNull View separator1,
      @NonNull View separator2, @NonNull View separatorFile, @NonNull View startImage,
      @NonNull Group taskFilesGroup, @NonNull AppCompatTextView taskFilesTitle,
      @NonNull RecyclerView taskPhotos, @NonNull TextView textTask) {
    // rootView is kept apart from the public fields and is reachable only through getRoot.
    this.rootView = rootView;
    this.address = address;
    this.answerGroup = answerGroup;
    this.answerTitle = answerTitle;
    this.answerValue = answerValue;
    this.approveRejectButtons = approveRejectButtons;
    this.attachedFile1 = attachedFile1;
    this.attachedFile2 = attachedFile2;
    this.attachedFilesContainer = attachedFilesContainer;
    this.attachedFilesTitle = attachedFilesTitle;
    this.attachedPhotosContainer = attachedPhotosContainer;
    this.auditorName = auditorName;
    this.btnApprove = btnApprove;
    this.btnAttachPhoto = btnAttachPhoto;
    this.btnCloseHint = btnCloseHint;
    this.btnEnableSettings = btnEnableSettings;
    this.btnPerformTask = btnPerformTask;
    this.btnReject = btnReject;
    this.btnSendComment = btnSendComment;
    this.btnTryLoadComments = btnTryLoadComments;
    this.commentBox = commentBox;
    this.commentText = commentText;
    this.commentsCount = commentsCount;
    this.commentsError = commentsError;
    this.commentsList = commentsList;
    this.constraintLayout = constraintLayout;
    this.content = content;
    this.createDate = createDate;
    this.darkBg = darkBg;
    this.deadlineDate = deadlineDate;
    this.divider = divider;
    this.errorIcon = errorIcon;
    this.errorLoadingComments = errorLoadingComments;
    this.extra = extra;
    this.extraInfo = extraInfo;
    this.file1 = file1;
    this.file2 = file2;
    this.hintContainer = hintContainer;
    this.hintMessage = hintMessage;
    this.initials = initials;
    this.loadingView = loadingView;
    this.locationSettingsDisabled = locationSettingsDisabled;
    this.locationSettingsDisabledImage = locationSettingsDisabledImage;
    this.locationSettingsDisabledSubtitle = locationSettingsDisabledSubtitle;
    this.locationSettingsDisabledTitle = locationSettingsDisabledTitle;
    this.mainView = mainView;
    this.nestedScroll = nestedScroll;
    this.questionaryGroup = questionaryGroup;
    this.rank = rank;
    this.refresh = refresh;
    this.removeFile1Btn = removeFile1Btn;
    this.removeFile2Btn = removeFile2Btn;
    this.reportPhoto = reportPhoto;
    this.reportTitle = reportTitle;
    this.rvAttachedPhotos = rvAttachedPhotos;
    this.separator = separator;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separatorFile = separatorFile;
    this.startImage = startImage;
    this.taskFilesGroup = taskFilesGroup;
    this.taskFilesTitle = taskFilesTitle;
    this.taskPhotos = taskPhotos;
    this.textTask = textTask;
  }

  /**
   * Returns the same CoordinatorLayout instance on every call. ViewBinding declares View as the
   * return type, and the narrower type here lets callers use CoordinatorLayout members without a
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a root with no container. Passing a null parent with false means the inflated
   * root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, and binds. When attachToParent is true,
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than parent,
    // which is the view bind needs. Parent is still passed so the root gets layout params
    // generated by that container.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, keeping the layout params set during inflation.
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView by its R.id and returns a binding only when all
   * are found. rootView itself must be a CoordinatorLayout, or the cast at the end throws
   * ClassCastException, and that cast runs only after every lookup succeeds. The lookups run in
   * field order, so when several views are absent, only the first one in that order is named in
   * the exception.
   */
  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out of it to the code below, while success ends in
    // the return inside it. So the code after the block runs only when a lookup has failed.
    missingId: {
      // Worked case: if address and answer_group are found but answer_title is not, the third
      // check breaks with id still set to R.id.answer_title. The message then ends in the resource
      // name for answer_title.
      id = R.id.address;
      // findChildViewById returns null when no view with this id is found below rootView. A view
      // of another class under this id throws ClassCastException on this assignment instead of
      // breaking out of the block.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // A Group is a View in the hierarchy, so it is found by id the same way as the visible
      // widgets.
      id = R.id.answer_group;
      Group answerGroup = ViewBindings.findChildViewById(rootView, id);
      if (answerGroup == null) {
        break missingId;
      }

      id = R.id.answer_title;
      TextView answerTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      id = R.id.answer_value;
      TextView answerValue = ViewBindings.findChildViewById(rootView, id);
      if (answerValue == null) {
        break missingId;
      }

      id = R.id.approve_reject_buttons;
      Group approveRejectButtons = ViewBindings.findChildViewById(rootView, id);
      if (approveRejectButtons == null) {
        break missingId;
      }

      id = R.id.attached_file_1;
      TextView attachedFile1 = ViewBindings.findChildViewById(rootView, id);
      if (attachedFile1 == null) {
        break missingId;
      }

      id = R.id.attached_file_2;
      TextView attachedFile2 = ViewBindings.findChildViewById(rootView, id);
      if (attachedFile2 == null) {
        break missingId;
      }

      id = R.id.attached_files_container;
      ConstraintLayout attachedFilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachedFilesContainer == null) {
        break missingId;
      }

      id = R.id.attached_files_title;
      TextView attachedFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachedFilesTitle == null) {
        break missingId;
      }

      id = R.id.attached_photos_container;
      ConstraintLayout attachedPhotosContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachedPhotosContainer == null) {
        break missingId;
      }

      id = R.id.auditor_name;
      TextView auditorName = ViewBindings.findChildViewById(rootView, id);
      if (auditorName == null) {
        break missingId;
      }

      id = R.id.btn_approve;
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_attach_photo;
      ImageButton btnAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachPhoto == null) {
        break missingId;
      }

      id = R.id.btn_close_hint;
      ImageButton btnCloseHint = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseHint == null) {
        break missingId;
      }

      id = R.id.btn_enable_settings;
      Button btnEnableSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableSettings == null) {
        break missingId;
      }

      id = R.id.btn_perform_task;
      Button btnPerformTask = ViewBindings.findChildViewById(rootView, id);
      if (btnPerformTask == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_send_comment;
      ImageButton btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.btn_try_load_comments;
      Button btnTryLoadComments = ViewBindings.findChildViewById(rootView, id);
      if (btnTryLoadComments == null) {
        break missingId;
      }

      id = R.id.comment_box;
      ConstraintLayout commentBox = ViewBindings.findChildViewById(rootView, id);
      if (commentBox == null) {
        break missingId;
      }

      id = R.id.comment_text;
      // Must be an AppCompatEditText or a subclass; a plain EditText under comment_text would
      // throw ClassCastException here.
      AppCompatEditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comments_count;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.comments_error;
      TextView commentsError = ViewBindings.findChildViewById(rootView, id);
      if (commentsError == null) {
        break missingId;
      }

      id = R.id.comments_list;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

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

      id = R.id.dark_bg;
      // Declared as View, so this lookup can fail only by returning null, never on type.
      View darkBg = ViewBindings.findChildViewById(rootView, id);
      if (darkBg == null) {
        break missingId;
      }

      id = R.id.deadline_date;
      TextView deadlineDate = ViewBindings.findChildViewById(rootView, id);
      if (deadlineDate == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_loading_comments;
      ConstraintLayout errorLoadingComments = ViewBindings.findChildViewById(rootView, id);
      if (errorLoadingComments == null) {
        break missingId;
      }

      id = R.id.extra;
      ConstraintLayout extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.extra_info;
      ConstraintLayout extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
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

      id = R.id.hint_container;
      ConstraintLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.hint_message;
      TextView hintMessage = ViewBindings.findChildViewById(rootView, id);
      if (hintMessage == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled;
      ConstraintLayout locationSettingsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabled == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled_image;
      ImageView locationSettingsDisabledImage = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabledImage == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled_subtitle;
      TextView locationSettingsDisabledSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabledSubtitle == null) {
        break missingId;
      }

      id = R.id.location_settings_disabled_title;
      TextView locationSettingsDisabledTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsDisabledTitle == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // The NestedScrollView is found by id like any other child, even though other bound views
      // may sit inside it. The search covers the whole tree below rootView, not only its direct
      // children.
      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.questionary_group;
      Group questionaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionaryGroup == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.remove_file_1_btn;
      ImageButton removeFile1Btn = ViewBindings.findChildViewById(rootView, id);
      if (removeFile1Btn == null) {
        break missingId;
      }

      id = R.id.remove_file_2_btn;
      ImageButton removeFile2Btn = ViewBindings.findChildViewById(rootView, id);
      if (removeFile2Btn == null) {
        break missingId;
      }

      id = R.id.report_photo;
      AppCompatImageView reportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (reportPhoto == null) {
        break missingId;
      }

      id = R.id.report_title;
      TextView reportTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.rv_attached_photos;
      RecyclerView rvAttachedPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachedPhotos == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator_1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator_file;
      View separatorFile = ViewBindings.findChildViewById(rootView, id);
      if (separatorFile == null) {
        break missingId;
      }

      id = R.id.start_image;
      View startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.task_files_group;
      Group taskFilesGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFilesGroup == null) {
        break missingId;
      }

      id = R.id.task_files_title;
      AppCompatTextView taskFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskFilesTitle == null) {
        break missingId;
      }

      id = R.id.task_photos;
      RecyclerView taskPhotos = ViewBindings.findChildViewById(rootView, id);
      if (taskPhotos == null) {
        break missingId;
      }

      // The last lookup. Once it passes, every local in this block is non-null, which is what
      // makes the @NonNull fields hold.
      id = R.id.text_task;
      TextView textTask = ViewBindings.findChildViewById(rootView, id);
      if (textTask == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout is first checked here, so a layout whose root is another
      // class fails only after all children were found. That failure is a ClassCastException, not
      // the NullPointerException below. The arguments follow the constructor's parameter order
      // exactly.
      return new FragmentTaskBinding((CoordinatorLayout) rootView, address, answerGroup,
          answerTitle, answerValue, approveRejectButtons, attachedFile1, attachedFile2,
          attachedFilesContainer, attachedFilesTitle, attachedPhotosContainer, auditorName,
          btnApprove, btnAttachPhoto, btnCloseHint, btnEnableSettings, btnPerformTask, btnReject,
          btnSendComment, btnTryLoadComments, commentBox, commentText, commentsCount, commentsError,
          commentsList, constraintLayout, content, createDate, darkBg, deadlineDate, divider,
          errorIcon, errorLoadingComments, extra, extraInfo, file1, file2, hintContainer,
          hintMessage, initials, loadingView, locationSettingsDisabled,
          locationSettingsDisabledImage, locationSettingsDisabledSubtitle,
          locationSettingsDisabledTitle, mainView, nestedScroll, questionaryGroup, rank, refresh,
          removeFile1Btn, removeFile2Btn, reportPhoto, reportTitle, rvAttachedPhotos, separator,
          separator1, separator2, separatorFile, startImage, taskFilesGroup, taskFilesTitle,
          taskPhotos, textTask);
    }
    // The id still holds the lookup that failed, because each step sets it before searching.
    // getResourceName gives the full "package:type/entry" form, such as
    // "ru.solnotor.android:id/address", which identifies the id in any build. It throws
    // Resources.NotFoundException if the id has no name in the current resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying the id's resource
    // name. For example, if text_task alone is absent, the message reads "Missing required view
    // with ID: ru.solnotor.android:id/text_task".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
