/*
 * Wraps a LinearLayout row and exposes three TextViews and an AppCompatImageView found inside it.
 * inflate creates the view tree, optionally adds it to the given parent and passes the root to
 * bind. bind resolves the four children in the order audit_info, date, status_image, text, and
 * builds an instance only when all four are present, so every public field of a returned binding
 * is non-null.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemVisitReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView auditInfo;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppCompatImageView statusImage;

  @NonNull
  public final TextView text;

  /**
   * Three parameters share the TextView type, so swapping auditInfo, date and text in a call still
   * compiles but binds the wrong views; keep the argument order in bind matching this signature.
   */
  private ListItemVisitReportBinding(@NonNull LinearLayout rootView, @NonNull TextView auditInfo,
      @NonNull TextView date, @NonNull AppCompatImageView statusImage, @NonNull TextView text) {
    this.rootView = rootView;
    this.auditInfo = auditInfo;
    this.date = date;
    this.statusImage = statusImage;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVisitReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVisitReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_visit_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVisitReportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.audit_info;
      TextView auditInfo = ViewBindings.findChildViewById(rootView, id);
      if (auditInfo == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.status_image;
      // If the view under status_image is not an AppCompatImageView, the cast implied by this
      // assignment throws ClassCastException instead of taking the missing-ID path.
      AppCompatImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // The lookups stop at the first null, so when date and text are both missing only date is
      // named in the exception.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ListItemVisitReportBinding((LinearLayout) rootView, auditInfo, date, statusImage,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
