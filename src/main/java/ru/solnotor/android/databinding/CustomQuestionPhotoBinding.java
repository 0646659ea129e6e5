/*
 * Binds the custom_question_photo layout, giving typed access to its card and edit field. The
 * inflate overloads inflate the layout and defer to bind, and bind finds both children by id
 * before building the object. A missing child makes bind throw, so an instance always holds both
 * views.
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

/**
 * Holds the fewest children among the question bindings nearby: just the card and the stub edit.
 */
public final class CustomQuestionPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText stubEdit;

  private CustomQuestionPhotoBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull EditText stubEdit) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.stubEdit = stubEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the explicit addView attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_question_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // card_view is checked before stub_edit, so a layout missing both reports card_view.
    missingId: {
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

      // Both lookups succeeded; the cast requires the layout root to be a LinearLayout.
      return new CustomQuestionPhotoBinding((LinearLayout) rootView, cardView, stubEdit);
    }
    // id still names the failed lookup, and getResourceName formats it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
