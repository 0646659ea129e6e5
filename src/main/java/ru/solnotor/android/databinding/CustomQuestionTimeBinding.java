/*
 * Binds the custom_question_time layout to typed fields for its card, a label and an edit field.
 * Both inflate overloads inflate the layout and pass the root to bind, which finds each child by
 * id and builds the object only when all are present. The label field is named labelDate and
 * looked up by the label_date id.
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
 * Has the same fields and id lookups as the date question binding; only the inflated layout
 * differs.
 */
public final class CustomQuestionTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final EditText stubEdit;

  private CustomQuestionTimeBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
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
  public static CustomQuestionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is the addView step below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_question_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A missing child breaks out with id left on it; with card_view present and label_date absent,
    // the report names label_date and stub_edit is skipped.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The time layout must still define a TextView with the label_date id, or bind throws.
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

      // All three lookups passed; the root must be a LinearLayout for the cast.
      return new CustomQuestionTimeBinding((LinearLayout) rootView, cardView, labelDate, stubEdit);
    }
    // getResourceName returns the package:type/entry name of whichever id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
