/*
 * Wraps the question_value_dim layout, whose root is itself the TextView, so the binding exposes
 * only that root and bind needs no child lookups.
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

public final class QuestionValueDimBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private QuestionValueDimBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionValueDimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionValueDimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.question_value_dim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionValueDimBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this explicit check is what rejects a null root, with a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    return new QuestionValueDimBinding((TextView) rootView);
  }
}
