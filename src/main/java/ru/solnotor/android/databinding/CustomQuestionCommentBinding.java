/*
 * Binds the custom_question_comment layout to typed fields: a LinearLayout root holding a
 * CardView, a counter text view, an AppCompatEditText and its Material TextInputLayout wrapper.
 * inflate builds the tree and always passes it to bind. bind checks card_view, counter,
 * edit_answer and layout_answer_wrapper in that order. It returns a binding only when all four are
 * found; otherwise it throws a NullPointerException naming the first absent id.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public final class CustomQuestionCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final AppCompatEditText editAnswer;

  @NonNull
  public final TextInputLayout layoutAnswerWrapper;

  /**
   * Private, so bind is the only way in, and every view it passes has already been checked for
   * null.
   */
  private CustomQuestionCommentBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView counter, @NonNull AppCompatEditText editAnswer,
      @NonNull TextInputLayout layoutAnswerWrapper) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.counter = counter;
    this.editAnswer = editAnswer;
    this.layoutAnswerWrapper = layoutAnswerWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_question_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionCommentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id tracks the lookup in progress. For example, breaking out with id equal to edit_answer
    // means card_view and counter were found and layout_answer_wrapper was never searched.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.edit_answer;
      AppCompatEditText editAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editAnswer == null) {
        break missingId;
      }

      id = R.id.layout_answer_wrapper;
      TextInputLayout layoutAnswerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswerWrapper == null) {
        break missingId;
      }

      // The root type is checked only by this cast, after all four children exist; a
      // non-LinearLayout root throws ClassCastException here.
      return new CustomQuestionCommentBinding((LinearLayout) rootView, cardView, counter, editAnswer,
          layoutAnswerWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
