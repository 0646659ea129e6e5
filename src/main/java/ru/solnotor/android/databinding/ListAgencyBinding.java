/*
 * Gives typed access to the agency list row: a title, two value text views with a slash between
 * them, and the LinearLayout that holds the values. Both inflate overloads delegate to bind, which
 * looks up the five children in a fixed order. bind either returns a binding rooted at a
 * LinearLayout or reports the first missing child.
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

public final class ListAgencyBinding implements ViewBinding {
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

  private ListAgencyBinding(@NonNull LinearLayout rootView, @NonNull TextView slash,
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
  public static ListAgencyBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the row is returned unattached and without container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAgencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attachment happens in the next step, and only
    // when requested.
    View root = inflater.inflate(R.layout.list_agency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAgencyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup, so a break leaves the missing view's id in id. For
    // example, if value2 is absent, the search stops at the fourth step and valueLayout is never
    // looked up.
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

      // Reached only when all five views exist. The root must be a LinearLayout, or the cast
      // fails.
      return new ListAgencyBinding((LinearLayout) rootView, slash, title, value, value2,
          valueLayout);
    }
    // The numeric id becomes its resource name, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
