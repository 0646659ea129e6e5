/*
 * Connects TaskFragment's view fields to views in its layout and wires fourteen clickable views to
 * the fragment's handlers, each through a debouncing listener. The constructor does every lookup
 * in one pass; the first missing id or wrong view class throws and stops binding. Eight of the
 * clickable views have no fragment field. Every clickable view is therefore kept in a private
 * field here, so unbind can later detach each listener. unbind nulls every fragment field and each
 * kept view, and may run only once.
 */
package ru.solnotor.android.fragments.tasks.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

/**
 * Binds the task screen's views and clicks. Every lookup is required: a missing id or a wrong view
 * class throws here.
 */
public final class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. Null means the bindings are already gone.
   */
  private TaskFragment target;

  /**
   * These fourteen fields each hold a view whose listener this binder set, so unbind can remove
   * the listener whether or not the fragment has a field for that view.
   */
  private View extraInfoView;

  private View removeFile1BtnView;

  private View removeFile2BtnView;

  private View btnPerformTaskView;

  private View locationGoToSettingsBtnView;

  private View hintCloseButtonView;

  private View btnSendCommentView;

  private View tryLoadMoreView;

  private View tryLoadBtnView;

  private View btnRemoveView;

  private View btnCancelView;

  private View btnAttachPhotoView;

  private View btnApproveView;

  private View btnRejectView;

  /**
   * source is the root searched for each id. The findRequired calls throw IllegalStateException
   * when an id is absent or, for typed lookups, when the view is of another class.
   */
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    // Reused for every view that is a click source, whether or not it also fills a fragment field.
    View view;
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.create_date, "field 'createDate'", TextView.class);
    target.deadlineDateText = Utils.findRequiredViewAsType(source, R.id.deadline_date, "field 'deadlineDateText'", TextView.class);
    target.auditorName = Utils.findRequiredViewAsType(source, R.id.auditor_name, "field 'auditorName'", TextView.class);
    // The id text_task fills description. Ids and field names differ in several places, so match
    // by id when changing the layout.
    target.description = Utils.findRequiredViewAsType(source, R.id.text_task, "field 'description'", TextView.class);
    target.taskPhotoList = Utils.findRequiredViewAsType(source, R.id.task_photos, "field 'taskPhotoList'", RecyclerView.class);
    // btn_perform_task is fetched once as a View. castView then checks that it is a Button before
    // it becomes the field, and the same View gets the listener that calls completeButtonClick.
    view = Utils.findRequiredView(source, R.id.btn_perform_task, "field 'btnPerformTask' and method 'completeButtonClick'");
    target.btnPerformTask = Utils.castView(view, R.id.btn_perform_task, "field 'btnPerformTask'", Button.class);
    btnPerformTaskView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap runs completeButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeButtonClick();
      }
    });
    // The whole extra_info container is clickable and calls openTaskLink. It is also kept as the
    // ConstraintLayout field extraInfoContainer.
    view = Utils.findRequiredView(source, R.id.extra_info, "field 'extraInfoContainer' and method 'openTaskLink'");
    target.extraInfoContainer = Utils.castView(view, R.id.extra_info, "field 'extraInfoContainer'", ConstraintLayout.class);
    extraInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTaskLink();
      }
    });
    // R.id.address fills reportAddress, another id that does not match its field name.
    target.reportAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'reportAddress'", TextView.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    // These Group fields refer to ConstraintLayout helpers, which the fragment can use to show or
    // hide several referenced views at once.
    target.questionaryGroup = Utils.findRequiredViewAsType(source, R.id.questionary_group, "field 'questionaryGroup'", Group.class);
    target.answerGroup = Utils.findRequiredViewAsType(source, R.id.answer_group, "field 'answerGroup'", Group.class);
    target.answerTitle = Utils.findRequiredViewAsType(source, R.id.answer_title, "field 'answerTitle'", TextView.class);
    target.answerValue = Utils.findRequiredViewAsType(source, R.id.answer_value, "field 'answerValue'", TextView.class);
    target.reportPhoto = Utils.findRequiredViewAsType(source, R.id.report_photo, "field 'reportPhoto'", ImageView.class);
    target.taskFilesGroup = Utils.findRequiredViewAsType(source, R.id.task_files_group, "field 'taskFilesGroup'", Group.class);
    target.fileOneName = Utils.findRequiredViewAsType(source, R.id.file_1, "field 'fileOneName'", TextView.class);
    target.fileTwoName = Utils.findRequiredViewAsType(source, R.id.file_2, "field 'fileTwoName'", TextView.class);
    target.initialsTv = Utils.findRequiredViewAsType(source, R.id.initials, "field 'initialsTv'", TextView.class);
    // Typed as plain View, so any view class at location_settings_disabled passes the check.
    target.locationDisabledLayout = Utils.findRequiredViewAsType(source, R.id.location_settings_disabled, "field 'locationDisabledLayout'", View.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint_container, "field 'hint'", ConstraintLayout.class);
    target.hintMessage = Utils.findRequiredViewAsType(source, R.id.hint_message, "field 'hintMessage'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.comments_list, "field 'listView'", RecyclerView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", AppCompatEditText.class);
    target.commentsCount = Utils.findRequiredViewAsType(source, R.id.comments_count, "field 'commentsCount'", TextView.class);
    target.errorComments = Utils.findRequiredViewAsType(source, R.id.error_loading_comments, "field 'errorComments'", ConstraintLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    // The send button is both an ImageButton field and a click source that calls sendComment.
    view = Utils.findRequiredView(source, R.id.btn_send_comment, "field 'btnSendComment' and method 'sendComment'");
    target.btnSendComment = Utils.castView(view, R.id.btn_send_comment, "field 'btnSendComment'", ImageButton.class);
    btnSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    // Same pattern: btn_attach_photo becomes an ImageButton field and calls openCameraModule.
    view = Utils.findRequiredView(source, R.id.btn_attach_photo, "field 'btnAttachPhoto' and method 'openCameraModule'");
    target.btnAttachPhoto = Utils.castView(view, R.id.btn_attach_photo, "field 'btnAttachPhoto'", ImageButton.class);
    btnAttachPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCameraModule();
      }
    });
    target.attachedPhotosContainer = Utils.findRequiredViewAsType(source, R.id.attached_photos_container, "field 'attachedPhotosContainer'", ConstraintLayout.class);
    target.listAttachedPhotos = Utils.findRequiredViewAsType(source, R.id.rv_attached_photos, "field 'listAttachedPhotos'", RecyclerView.class);
    target.attachedFile1 = Utils.findRequiredViewAsType(source, R.id.attached_file_1, "field 'attachedFile1'", TextView.class);
    target.attachedFile2 = Utils.findRequiredViewAsType(source, R.id.attached_file_2, "field 'attachedFile2'", TextView.class);
    // remove_file_1_btn fills removePhoto1 and calls removeFile1. The block below does the same
    // with the file 2 ids, field and method.
    view = Utils.findRequiredView(source, R.id.remove_file_1_btn, "field 'removePhoto1' and method 'removeFile1'");
    target.removePhoto1 = Utils.castView(view, R.id.remove_file_1_btn, "field 'removePhoto1'", ImageButton.class);
    removeFile1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeFile1();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_file_2_btn, "field 'removePhoto2' and method 'removeFile2'");
    target.removePhoto2 = Utils.castView(view, R.id.remove_file_2_btn, "field 'removePhoto2'", ImageButton.class);
    removeFile2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeFile2();
      }
    });
    target.attachedFilesContainer = Utils.findRequiredViewAsType(source, R.id.attached_files_container, "field 'attachedFilesContainer'", ConstraintLayout.class);
    // darkBackgroung is written with its field's spelling. This line and the one in unbind must
    // change together with the fragment's field name.
    target.darkBackgroung = Utils.findRequiredViewAsType(source, R.id.dark_bg, "field 'darkBackgroung'", View.class);
    target.approveRejectButtons = Utils.findRequiredViewAsType(source, R.id.approve_reject_buttons, "field 'approveRejectButtons'", Group.class);
    // The views from here to the end are click-only. Each is found, stored in its private field
    // and given a listener, with no fragment field set.
    view = Utils.findRequiredView(source, R.id.location_go_to_settings_btn, "method 'goToLocationSettings'");
    locationGoToSettingsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLocationSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_close_button, "method 'closeHint'");
    hintCloseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeHint();
      }
    });
    // try_load_more calls tryLoadComments, whereas try_load_btn below calls trySendComment. The id
    // names alone do not show which handler runs.
    view = Utils.findRequiredView(source, R.id.try_load_more, "method 'tryLoadComments'");
    tryLoadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryLoadComments();
      }
    });
    view = Utils.findRequiredView(source, R.id.try_load_btn, "method 'trySendComment'");
    tryLoadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trySendComment();
      }
    });
    // btn_remove calls removeComment and btn_cancel calls cancelBottomSheet, both without fragment
    // fields.
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'removeComment'");
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelBottomSheet'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelBottomSheet();
      }
    });
    // btn_approve and btn_reject map to approveTask and rejectTask. These last two lookups also
    // throw if their ids are missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_approve, "method 'approveTask'");
    btnApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approveTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reject, "method 'rejectTask'");
    btnRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rejectTask();
      }
    });
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields; the local copy is still used below to null them.
    this.target = null;

    // Every view field the constructor set is nulled, so the fragment stops holding views from
    // this layout.
    target.loadingView = null;
    target.rank = null;
    target.bottomSheet = null;
    target.createDate = null;
    target.deadlineDateText = null;
    target.auditorName = null;
    target.description = null;
    target.taskPhotoList = null;
    target.btnPerformTask = null;
    target.extraInfoContainer = null;
    target.reportAddress = null;
    target.reportTitle = null;
    target.questionaryGroup = null;
    target.answerGroup = null;
    target.answerTitle = null;
    target.answerValue = null;
    target.reportPhoto = null;
    target.taskFilesGroup = null;
    target.fileOneName = null;
    target.fileTwoName = null;
    target.initialsTv = null;
    target.locationDisabledLayout = null;
    target.hint = null;
    target.hintMessage = null;
    target.refreshLayout = null;
    target.listView = null;
    target.commentText = null;
    target.commentsCount = null;
    target.errorComments = null;
    target.nestedScroll = null;
    target.btnSendComment = null;
    target.btnAttachPhoto = null;
    target.attachedPhotosContainer = null;
    target.listAttachedPhotos = null;
    target.attachedFile1 = null;
    target.attachedFile2 = null;
    target.removePhoto1 = null;
    target.removePhoto2 = null;
    target.attachedFilesContainer = null;
    target.darkBackgroung = null;
    target.approveRejectButtons = null;

    // Each anonymous listener captured target, so removing it from its view drops that reference
    // before the binder lets go of the view itself.
    extraInfoView.setOnClickListener(null);
    extraInfoView = null;
    removeFile1BtnView.setOnClickListener(null);
    removeFile1BtnView = null;
    removeFile2BtnView.setOnClickListener(null);
    removeFile2BtnView = null;
    btnPerformTaskView.setOnClickListener(null);
    btnPerformTaskView = null;
    locationGoToSettingsBtnView.setOnClickListener(null);
    locationGoToSettingsBtnView = null;
    hintCloseButtonView.setOnClickListener(null);
    hintCloseButtonView = null;
    btnSendCommentView.setOnClickListener(null);
    btnSendCommentView = null;
    tryLoadMoreView.setOnClickListener(null);
    tryLoadMoreView = null;
    tryLoadBtnView.setOnClickListener(null);
    tryLoadBtnView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnAttachPhotoView.setOnClickListener(null);
    btnAttachPhotoView = null;
    btnApproveView.setOnClickListener(null);
    btnApproveView = null;
    btnRejectView.setOnClickListener(null);
    // After this last step the binder holds no views and no fragment.
    btnRejectView = null;
  }
}
