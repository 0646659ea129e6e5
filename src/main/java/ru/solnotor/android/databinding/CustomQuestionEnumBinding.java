/*
 * Binds the custom_question_enum layout, exposing its card, an inner LinearLayout, an MSTSpinner
 * for the answers and an edit field as typed fields. Both inflate overloads inflate the layout and
 * then hand the root to bind, and bind alone builds instances after finding every child by id. If
 * any child is absent, bind throws instead of returning a partly filled binding.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MSTSpinner;

/**
 * Every field is set once in the constructor and never changes, so a binding stays tied to the one
 * view tree it was bound to.
 */
public final class CustomQuestionEnumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout llEnum;

  @NonNull
  public final MSTSpinner spinnerAnswers;

  @NonNull
  public final EditText stubEdit;

  private CustomQuestionEnumBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout llEnum, @NonNull MSTSpinner spinnerAnswers,
      @NonNull EditText stubEdit) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.llEnum = llEnum;
    this.spinnerAnswers = spinnerAnswers;
    this.stubEdit = stubEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionEnumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionEnumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the separate addView
    // step, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_question_enum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionEnumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Children are checked in declaration order, and the first absent one decides the reported id;
    // if both ll_enum and spinner_answers are absent, ll_enum is named.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ll_enum;
      LinearLayout llEnum = ViewBindings.findChildViewById(rootView, id);
      if (llEnum == null) {
        break missingId;
      }

      // findChildViewById casts to the target type, so a view with this id that is not an
      // MSTSpinner throws ClassCastException here rather than a null result.
      id = R.id.spinner_answers;
      MSTSpinner spinnerAnswers = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAnswers == null) {
        break missingId;
      }

      id = R.id.stub_edit;
      EditText stubEdit = ViewBindings.findChildViewById(rootView, id);
      if (stubEdit == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded, and the layout root must be a
      // LinearLayout for the cast.
      return new CustomQuestionEnumBinding((LinearLayout) rootView, cardView, llEnum,
          spinnerAnswers, stubEdit);
    }
    // id still holds the first id that failed, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
