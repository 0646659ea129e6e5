/*
 * Binds the photo report screen: a CoordinatorLayout root holding a FloatingActionButton, an info
 * TextView and a RecyclerView for the photo grid. The root is also published as the field parent,
 * which is the same CoordinatorLayout. bind resolves fab, label_info and photo_grid by id in that
 * order, casting the root in between. It throws a NullPointerException carrying the resource name
 * of the first id it cannot find.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public final class LayoutPhotoReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView labelInfo;

  @NonNull
  public final CoordinatorLayout parent;

  @NonNull
  public final RecyclerView photoGrid;

  private LayoutPhotoReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull TextView labelInfo,
      @NonNull CoordinatorLayout parent, @NonNull RecyclerView photoGrid) {
    this.rootView = rootView;
    this.fab = fab;
    this.labelInfo = labelInfo;
    this.parent = parent;
    this.photoGrid = photoGrid;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation, so a null parent
    // in that case throws at addView.
    View root = inflater.inflate(R.layout.layout_photo_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first failing one ends the block, so at most one missing
    // id is ever reported.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.label_info;
      TextView labelInfo = ViewBindings.findChildViewById(rootView, id);
      if (labelInfo == null) {
        break missingId;
      }

      // Taken from the root without an id, so unlike the three children it cannot be reported
      // missing. A root of another type throws ClassCastException here, after fab and label_info
      // were already found.
      CoordinatorLayout parent = (CoordinatorLayout) rootView;

      id = R.id.photo_grid;
      RecyclerView photoGrid = ViewBindings.findChildViewById(rootView, id);
      if (photoGrid == null) {
        break missingId;
      }

      // The parent field and getRoot return the same object; the field name parent is unrelated to
      // the parent argument of inflate.
      return new LayoutPhotoReportBinding((CoordinatorLayout) rootView, fab, labelInfo, parent,
          photoGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
