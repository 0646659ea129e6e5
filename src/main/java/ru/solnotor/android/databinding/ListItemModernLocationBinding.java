/*
 * Binds list_item_modern_location, a RelativeLayout row with seven bound children: address,
 * distance, name and status texts, a LinearLayout called item, and two plain Views,
 * created_foreground and separator. inflate creates the tree and bind resolves each child by id in
 * a fixed order, throwing on the first one absent. A returned binding therefore always has every
 * field set.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemModernLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Typed as plain View, so any view class under the created_foreground id satisfies the lookup.
   */
  @NonNull
  public final View createdForeground;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView name;

  /**
   * Also a plain View, so the layout may use any view type for separator without breaking binding.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView status;

  private ListItemModernLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull View createdForeground, @NonNull TextView distance,
      @NonNull LinearLayout item, @NonNull TextView name, @NonNull View separator,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.address = address;
    this.createdForeground = createdForeground;
    this.distance = distance;
    this.item = item;
    this.name = name;
    this.separator = separator;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemModernLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemModernLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attachment is decided by the branch
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_modern_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemModernLocationBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in sequence and the first null breaks out; for example, if distance and
    // status are both missing, the exception names distance because it is checked earlier.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.created_foreground;
      View createdForeground = ViewBindings.findChildViewById(rootView, id);
      if (createdForeground == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // item is searched from the root like every other view, so views nested inside it, such as
      // name, are still found by their own ids.
      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new ListItemModernLocationBinding((RelativeLayout) rootView, address,
          createdForeground, distance, item, name, separator, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
