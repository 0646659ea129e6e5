/*
 * Binds the custom_visit_info_snack_bar layout to typed fields for its title and subtitle text
 * views. The inflate overloads inflate the layout and call bind, which finds both text views by id
 * before building the object. A missing text view makes bind throw, so an instance always holds
 * both.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * Unlike the question bindings, the root here is a ConstraintLayout and there is no card or edit
 * field.
 */
public final class CustomVisitInfoSnackBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView hintSubtitle;

  @NonNull
  public final AppCompatTextView hintTitle;

  private CustomVisitInfoSnackBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView hintSubtitle, @NonNull AppCompatTextView hintTitle) {
    this.rootView = rootView;
    this.hintSubtitle = hintSubtitle;
    this.hintTitle = hintTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type, so callers get the root without a cast.
    return rootView;
  }

  @NonNull
  public static CustomVisitInfoSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomVisitInfoSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_visit_info_snack_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomVisitInfoSnackBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // hint_subtitle is looked up before hint_title, so a layout missing both reports
    // hint_subtitle.
    missingId: {
      id = R.id.hint_subtitle;
      AppCompatTextView hintSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (hintSubtitle == null) {
        break missingId;
      }

      id = R.id.hint_title;
      AppCompatTextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      // Both text views were found; the layout root must be a ConstraintLayout for this cast.
      return new CustomVisitInfoSnackBarBinding((ConstraintLayout) rootView, hintSubtitle,
          hintTitle);
    }
    // id still holds the failed lookup, formatted by getResourceName as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
