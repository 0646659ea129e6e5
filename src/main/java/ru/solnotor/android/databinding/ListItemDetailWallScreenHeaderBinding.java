/*
 * Gives typed access to the screen header row on the detail wall: a divider view, a subtitle and a
 * title inside a ConstraintLayout. inflate builds the row and passes it to bind, which checks
 * divider, then subtitle, then title. bind either returns the binding or stops at the first
 * missing view and names it in the exception.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemDetailWallScreenHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ListItemDetailWallScreenHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailWallScreenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload supplies no container, so the header is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailWallScreenHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned. The parent only provides layout
    // params, and attaching is done below when requested.
    View root = inflater.inflate(R.layout.list_item_detail_wall_screen_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailWallScreenHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each id is saved before its lookup, so a break leaves the missing id in place. With subtitle
    // and title both absent, the error names subtitle, because it is checked before title.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a ConstraintLayout, or the
      // cast fails.
      return new ListItemDetailWallScreenHeaderBinding((ConstraintLayout) rootView, divider,
          subtitle, title);
    }
    // The stored id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
