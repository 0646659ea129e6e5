/*
 * Holds typed references to the root LinearLayout and five descendant views of the list_merchtype
 * layout. inflate builds the tree and passes it to bind, while bind alone wraps a tree that
 * already exists. bind looks up each view and throws before construction if one is absent, so no
 * public field of a built instance is null.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListMerchtypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView slash;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView value2;

  @NonNull
  public final LinearLayout valueLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ListMerchtypeBinding(@NonNull LinearLayout rootView, @NonNull TextView slash,
      @NonNull TextView title, @NonNull TextView value, @NonNull TextView value2,
      @NonNull LinearLayout valueLayout) {
    this.rootView = rootView;
    this.slash = slash;
    this.title = title;
    this.value = value;
    this.value2 = value2;
    this.valueLayout = valueLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMerchtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMerchtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not parent, while parent
    // still supplies its layout params. When attachToParent is true, parent must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.list_merchtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMerchtypeBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves id holding that view's resource. Views are checked in
    // the order below, so only the first missing one is named.
    missingId: {
      id = R.id.slash;
      TextView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.valueLayout;
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      return new ListMerchtypeBinding((LinearLayout) rootView, slash, title, value, value2,
          valueLayout);
    }
    // The message carries the resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
