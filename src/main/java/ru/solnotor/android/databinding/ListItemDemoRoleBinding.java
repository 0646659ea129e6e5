/*
 * Binds the demo role list item, whose layout consists of a single TextView. bind does not search
 * for children; it uses the root itself as the role view.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.solnotor.android.R;

public final class ListItemDemoRoleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView role;

  private ListItemDemoRoleBinding(@NonNull TextView rootView, @NonNull TextView role) {
    this.rootView = rootView;
    this.role = role;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDemoRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the text view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDemoRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_demo_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDemoRoleBinding bind(@NonNull View rootView) {
    // This check turns a null argument into a NullPointerException that carries the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the role view, so role and rootView hold the same object. A root of any other
    // type fails this cast.
    TextView role = (TextView) rootView;

    return new ListItemDemoRoleBinding((TextView) rootView, role);
  }
}
