/*
 * Binds the card_view_report_to_upload layout, whose root is a CardView, to typed fields for five
 * labels, a progress container and a ProgressBar. inflate builds the tree and hands it to bind.
 * bind takes the root itself as cardView, then looks up the seven children in order. It either
 * constructs the binding or throws on the first absent id.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class CardViewReportToUploadBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, kept as a named field alongside the getRoot result.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final TextView labelFinishTime;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelProgress;

  @NonNull
  public final TextView labelStatus;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progress;

  private CardViewReportToUploadBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView labelAddress, @NonNull TextView labelFinishTime, @NonNull TextView labelName,
      @NonNull TextView labelProgress, @NonNull TextView labelStatus,
      @NonNull LinearLayout layoutProgress, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.labelAddress = labelAddress;
    this.labelFinishTime = labelFinishTime;
    this.labelName = labelName;
    this.labelProgress = labelProgress;
    this.labelStatus = labelStatus;
    this.layoutProgress = layoutProgress;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewReportToUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewReportToUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned root is always the card itself. When
    // attachToParent is true, the caller's parent receives it through addView and must not be
    // null.
    View root = inflater.inflate(R.layout.card_view_report_to_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewReportToUploadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root is the card, so no id lookup is made. A non-CardView root throws
      // ClassCastException here, before any child id is checked or assigned.
      CardView cardView = (CardView) rootView;

      id = R.id.label_address;
      TextView labelAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelAddress == null) {
        break missingId;
      }

      id = R.id.label_finish_time;
      TextView labelFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (labelFinishTime == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_progress;
      TextView labelProgress = ViewBindings.findChildViewById(rootView, id);
      if (labelProgress == null) {
        break missingId;
      }

      id = R.id.label_status;
      TextView labelStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus == null) {
        break missingId;
      }

      // A missing layout_progress stops the search here and the message names it; progress is
      // never looked up.
      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new CardViewReportToUploadBinding((CardView) rootView, cardView, labelAddress,
          labelFinishTime, labelName, labelProgress, labelStatus, layoutProgress, progress);
    }
    // Turns the numeric id kept from the failing lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
