/*
 * Wires a DownloadPlanogramsDialogFragment to its inflated layout. The constructor looks up each
 * required view under source, stores it in the fragment's fields and routes clicks on the three
 * buttons to the fragment's handler methods. It keeps the clicked views in its own fields so that
 * unbind, which may run only once per binding, can undo all of it.
 */
package ru.solnotor.android.helpers.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class DownloadPlanogramsDialogFragment_ViewBinding implements Unbinder {
  private DownloadPlanogramsDialogFragment target;

  /**
   * Holds the btn_cancel view only so unbind can detach its click listener.
   */
  private View view2131362031;

  private View view2131362454;

  private View view2131361939;

  public DownloadPlanogramsDialogFragment_ViewBinding(final DownloadPlanogramsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent
    // from source, so a layout without these views fails here instead of leaving a null field.
    target.contentView = Utils.findRequiredView(source, R.id.content_layout, "field 'contentView'");
    target.progressView = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressView'");
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131362031 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap calls onCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_download, "field 'btnCancelDownload' and method 'onCancelDownloadClicked'");
    target.btnCancelDownload = Utils.castView(view, R.id.btn_cancel_download, "field 'btnCancelDownload'", Button.class);
    view2131362454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelDownloadClicked();
      }
    });
    target.progressText = Utils.findRequiredViewAsType(source, R.id.loading_subtitle, "field 'progressText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // btn_ok gets a handler but no fragment field, so view2131361939 is its only reference here.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClicked'");
    view2131361939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadPlanogramsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.progressView = null;
    target.btnCancel = null;
    target.btnCancelDownload = null;
    target.progressText = null;
    target.progressBar = null;

    // Clearing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
    view2131362454.setOnClickListener(null);
    view2131362454 = null;
    view2131361939.setOnClickListener(null);
    view2131361939 = null;
  }
}
