/*
 * Binds the dialog_agreement layout: a LinearLayout root holding four TextViews and one CheckBox,
 * exposed as public final fields. Either inflate overload inflates the layout and hands the root
 * to bind. bind resolves each child by id in a fixed order and stops at the first one it cannot
 * find, throwing an exception that names it. A binding that is returned therefore always has all
 * five fields set.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * View binding for the dialog_agreement layout.
 */
public final class DialogAgreementBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView agreeHint;

  @NonNull public final TextView agreementLink;

  @NonNull public final CheckBox checkboxAgree;

  @NonNull public final TextView conditionLink;

  @NonNull public final TextView politicLink;

  private DialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeHint,
      @NonNull TextView agreementLink, @NonNull CheckBox checkboxAgree,
      @NonNull TextView conditionLink, @NonNull TextView politicLink) {
    this.rootView = rootView;
    this.agreeHint = agreeHint;
    this.agreementLink = agreementLink;
    this.checkboxAgree = checkboxAgree;
    this.conditionLink = conditionLink;
    this.politicLink = politicLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the root element do not become layout params until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the return and jumps to the exception code with id
    // still holding the failed lookup; for example, if checkboxAgree is absent, id is
    // R.id.checkboxAgree and conditionLink and politicLink are never looked up.
    missingId: {
      id = R.id.agreeHint;
      TextView agreeHint = ViewBindings.findChildViewById(rootView, id);
      if (agreeHint == null) {
        break missingId;
      }

      id = R.id.agreementLink;
      TextView agreementLink = ViewBindings.findChildViewById(rootView, id);
      if (agreementLink == null) {
        break missingId;
      }

      id = R.id.checkboxAgree;
      // The lookup is generic, so a view that has this id but is not a CheckBox fails the
      // assignment with a ClassCastException instead of a missing-view error.
      CheckBox checkboxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgree == null) {
        break missingId;
      }

      id = R.id.conditionLink;
      TextView conditionLink = ViewBindings.findChildViewById(rootView, id);
      if (conditionLink == null) {
        break missingId;
      }

      id = R.id.politicLink;
      TextView politicLink = ViewBindings.findChildViewById(rootView, id);
      if (politicLink == null) {
        break missingId;
      }

      return new DialogAgreementBinding((LinearLayout) rootView, agreeHint, agreementLink,
          checkboxAgree, conditionLink, politicLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
