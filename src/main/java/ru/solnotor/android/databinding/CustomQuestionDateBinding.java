/*
 * Gives typed access to the custom_question_date layout's card, date label and edit field, so
 * callers skip repeated id lookups. Both inflate overloads inflate the layout and then pass its
 * root to bind, and callers that already hold the inflated view can call bind directly. bind
 * either resolves every required child or throws, so a returned object never holds a null
 * reference.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * Built only through bind, which is the single place that checks all three children exist before
 * the private constructor runs.
 */
public final class CustomQuestionDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final EditText stubEdit;

  private CustomQuestionDateBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView labelDate, @NonNull EditText stubEdit) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.labelDate = labelDate;
    this.stubEdit = stubEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionDateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent shape the root's layout
    // params while the add is left to the explicit addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_question_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return with id still holding the id that failed; for example,
    // if card_view is found but label_date is not, id is R.id.label_date and stub_edit is never
    // checked.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.label_date;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.stub_edit;
      EditText stubEdit = ViewBindings.findChildViewById(rootView, id);
      if (stubEdit == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomQuestionDateBinding((LinearLayout) rootView, cardView, labelDate, stubEdit);
    }
    // getResourceName yields package:type/entry, so in the example above the message ends in
    // id/label_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
