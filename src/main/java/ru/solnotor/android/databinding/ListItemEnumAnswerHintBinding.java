/*
 * Binds a choice answer hint list item made of a single TextView. bind exposes that root directly
 * as tvEnumAnswerHint, with no lookup by id.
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

public final class ListItemEnumAnswerHintBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvEnumAnswerHint;

  private ListItemEnumAnswerHintBinding(@NonNull TextView rootView,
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
  public static ListItemEnumAnswerHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is passed, so the view is returned unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEnumAnswerHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_enum_answer_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEnumAnswerHintBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvEnumAnswerHint and rootView end up as the same object. Any root that is not a TextView
    // throws ClassCastException.
    TextView tvEnumAnswerHint = (TextView) rootView;
    return new ListItemEnumAnswerHintBinding((TextView) rootView, tvEnumAnswerHint);
  }
}
