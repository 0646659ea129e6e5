/*
 * Binds the dialog_download_planograms layout: a RelativeLayout root with three Buttons, two
 * nested RelativeLayouts, two TextViews and a ProgressBar. Both inflate overloads inflate the
 * layout unattached, attach it only on request, and pass the root to bind. bind resolves the eight
 * children one after another by id. It returns a binding only when every one is found; otherwise
 * it throws for the first absent id, so callers never get a partly filled binding.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * View binding for the dialog_download_planograms layout.
 */
public final class DialogDownloadPlanogramsBinding implements ViewBinding {
  /**
   * This root is separate from contentLayout and progressLayout, which are RelativeLayouts found
   * below it rather than the layout's own root.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final Button btnCancel;

  @NonNull public final Button btnCancelDownload;

  @NonNull public final Button btnOk;

  /**
   * Held as a RelativeLayout, so the view with this id must have that type or bind fails with a
   * ClassCastException.
   */
  @NonNull public final RelativeLayout contentLayout;

  @NonNull public final TextView loadingSubtitle;

  @NonNull public final ProgressBar progressBar;

  /**
   * Found with the same descendant search as contentLayout; neither RelativeLayout field refers to
   * rootView.
   */
  @NonNull public final RelativeLayout progressLayout;

  @NonNull public final TextView title;

  private DialogDownloadPlanogramsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnCancelDownload, @NonNull Button btnOk,
      @NonNull RelativeLayout contentLayout, @NonNull TextView loadingSubtitle,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelDownload = btnCancelDownload;
    this.btnOk = btnOk;
    this.contentLayout = contentLayout;
    this.loadingSubtitle = loadingSubtitle;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadPlanogramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadPlanogramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; the root is not
    // added to it at this point.
    View root = inflater.inflate(R.layout.dialog_download_planograms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadPlanogramsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block lets any of the eight null checks leave early with id naming the failed
    // lookup; if only title were absent, seven lookups succeed and id ends as R.id.title.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_cancel_download;
      Button btnCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDownload == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_subtitle;
      TextView loadingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingSubtitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The result is a ProgressBar only by the assignment's type; a different view type under
      // this id throws a ClassCastException here.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views; the cast of rootView
      // requires the layout's root element to be a RelativeLayout.
      return new DialogDownloadPlanogramsBinding((RelativeLayout) rootView, btnCancel,
          btnCancelDownload, btnOk, contentLayout, loadingSubtitle, progressBar, progressLayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
