/*
 * Binds the custom_question_numeric layout to typed fields for its card, an AppCompatEditText
 * answer field and the TextInputLayout wrapped around it. Both inflate overloads inflate the
 * layout and pass the root on to bind, which finds every child by id and builds the object. A
 * child missing from the layout makes bind throw, so callers never see a null field.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

/**
 * Unlike most of the question bindings nearby, this one has no stub edit field: the answer is
 * typed straight into editAnswer.
 */
public final class CustomQuestionNumericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatEditText editAnswer;

  @NonNull
  public final TextInputLayout layoutAnswerWrapper;

  private CustomQuestionNumericBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull AppCompatEditText editAnswer,
      @NonNull TextInputLayout layoutAnswerWrapper) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.editAnswer = editAnswer;
    this.layoutAnswerWrapper = layoutAnswerWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionNumericBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionNumericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params; attaching
    // is done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_question_numeric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionNumericBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The three lookups run in field order, and a failure leaves id on the failed one, so a layout
    // lacking both edit_answer and layout_answer_wrapper reports edit_answer.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.edit_answer;
      AppCompatEditText editAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editAnswer == null) {
        break missingId;
      }

      // The lookup casts to TextInputLayout, so a view with this id of another type throws
      // ClassCastException instead of returning null.
      id = R.id.layout_answer_wrapper;
      TextInputLayout layoutAnswerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswerWrapper == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new CustomQuestionNumericBinding((LinearLayout) rootView, cardView, editAnswer,
          layoutAnswerWrapper);
    }
    // getResourceName gives a package:type/entry name, for example one ending in id/edit_answer
    // for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
