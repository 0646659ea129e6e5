/*
 * Wraps list_item_feed_filter, a ConstraintLayout row with a clear button, two text views, an
 * image and two guidelines, in one object with a typed field for each. inflate builds the view
 * tree and hands it to bind. bind resolves all six children by id in a fixed order and either
 * returns a fully populated binding or throws. bind can also be called directly on a view inflated
 * elsewhere, as long as its root is a ConstraintLayout and every id is present.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemFeedFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton clearFeedBtn;

  @NonNull
  public final AppCompatTextView filterName;

  /**
   * Guidelines are ConstraintLayout helpers; they are bound here like any other child because the
   * layout gives them ids, and a missing one fails binding just as a missing button would.
   */
  @NonNull
  public final Guideline lineBottom;

  @NonNull
  public final Guideline lineTop;

  @NonNull
  public final AppCompatTextView selectedCount;

  @NonNull
  public final AppCompatImageView triangleImage;

  private ListItemFeedFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton clearFeedBtn, @NonNull AppCompatTextView filterName,
      @NonNull Guideline lineBottom, @NonNull Guideline lineTop,
      @NonNull AppCompatTextView selectedCount, @NonNull AppCompatImageView triangleImage) {
    this.rootView = rootView;
    this.clearFeedBtn = clearFeedBtn;
    this.filterName = filterName;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.selectedCount = selectedCount;
    this.triangleImage = triangleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFeedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFeedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_feed_filter, parent, false);
    // attachToParent true requires a non-null parent; attaching here rather than inside the
    // inflater keeps inflation and attachment as two separate steps.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFeedFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below. The first one that returns null ends the block, so later
    // views are never searched and the exception names that first id.
    missingId: {
      id = R.id.clear_feed_btn;
      AppCompatImageButton clearFeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearFeedBtn == null) {
        break missingId;
      }

      id = R.id.filter_name;
      AppCompatTextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      Guideline lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      Guideline lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.selected_count;
      AppCompatTextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.triangle_image;
      AppCompatImageView triangleImage = ViewBindings.findChildViewById(rootView, id);
      if (triangleImage == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here even when all six children were found.
      return new ListItemFeedFilterBinding((ConstraintLayout) rootView, clearFeedBtn, filterName,
          lineBottom, lineTop, selectedCount, triangleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
