/*
 * Binds the custom_question_yesno layout to typed fields for two toggle buttons, a card and an
 * edit field. Both inflate overloads inflate the layout and defer to bind, which resolves each
 * child by id and builds the object only when all four exist. Any absent child makes bind throw
 * with that child's resource name.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * Unlike the other question bindings, the card is not the first child resolved here; the toggle
 * buttons come first.
 */
public final class CustomQuestionYesnoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton btnNo;

  @NonNull
  public final ToggleButton btnYes;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText stubEdit;

  private CustomQuestionYesnoBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton btnNo,
      @NonNull ToggleButton btnYes, @NonNull CardView cardView, @NonNull EditText stubEdit) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cardView = cardView;
    this.stubEdit = stubEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionYesnoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionYesnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the later addView attaches and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_question_yesno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionYesnoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups follow field order, starting with btn_no; if btn_no and card_view are both absent,
    // btn_no is reported and card_view is never checked.
    missingId: {
      id = R.id.btn_no;
      ToggleButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      // The lookup casts to ToggleButton, so a view with this id of another type throws
      // ClassCastException rather than a null result.
      id = R.id.btn_yes;
      ToggleButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.stub_edit;
      EditText stubEdit = ViewBindings.findChildViewById(rootView, id);
      if (stubEdit == null) {
        break missingId;
      }

      // All four children were found; the layout root must be a LinearLayout for this cast.
      return new CustomQuestionYesnoBinding((LinearLayout) rootView, btnNo, btnYes, cardView,
          stubEdit);
    }
    // getResourceName turns the failed id into its package:type/entry name, one ending in
    // id/btn_no in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
