/*
 * Binds the demo role hint item, a layout consisting of one TextView. bind exposes that root view
 * itself as tvEnumAnswerHint, and nothing is looked up by id.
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

public final class ListItemDemoRoleHintBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvEnumAnswerHint;

  private ListItemDemoRoleHintBinding(@NonNull TextView rootView,
      @NonNull TextView tvEnumAnswerHint) {
    this.rootView = rootView;
    this.tvEnumAnswerHint = tvEnumAnswerHint;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDemoRoleHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDemoRoleHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_demo_role_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDemoRoleHintBinding bind(@NonNull View rootView) {
    // A null argument is reported as a NullPointerException with the message "rootView" instead of
    // failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child to find, so the root is cast directly. tvEnumAnswerHint and rootView are
    // the same object, and a non-TextView root throws ClassCastException.
    TextView tvEnumAnswerHint = (TextView) rootView;

    return new ListItemDemoRoleHintBinding((TextView) rootView, tvEnumAnswerHint);
  }
}
