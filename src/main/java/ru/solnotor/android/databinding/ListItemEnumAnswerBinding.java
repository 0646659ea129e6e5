/*
 * Binds a choice answer list item whose layout is a single TextView. bind uses the root itself as
 * tvEnumAnswer rather than searching for a child.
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

public final class ListItemEnumAnswerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvEnumAnswer;

  private ListItemEnumAnswerBinding(@NonNull TextView rootView,
      @NonNull TextView tvEnumAnswer) {
    this.rootView = rootView;
    this.tvEnumAnswer = tvEnumAnswer;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEnumAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated text view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEnumAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_enum_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEnumAnswerBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the answer view, so both fields refer to one object. A root that is not a
    // TextView throws ClassCastException here.
    TextView tvEnumAnswer = (TextView) rootView;
    return new ListItemEnumAnswerBinding((TextView) rootView, tvEnumAnswer);
  }
}
