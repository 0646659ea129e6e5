/*
 * Binds the demo_login_form layout to typed fields for its nine child views, among them a close
 * button, a greeting label, a header container, a submit button, a logo, a role description, an
 * MSTSpinner of roles and two plain views. Callers inflate through one of the inflate overloads or
 * bind an existing view; both paths meet in bind, which looks up each child in turn. bind builds
 * the object only after all nine lookups succeed and otherwise throws with the first absent
 * child's resource name.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MSTSpinner;

/**
 * Every field is final and set once in the constructor, and bind checks each one for null before
 * that constructor runs.
 */
public final class DemoLoginFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView greetingLabel;

  @NonNull
  public final LinearLayout loginHeader;

  @NonNull
  public final Button loginSubmit;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView roleDescription;

  /**
   * Declared as a plain View, so any view type with the shape_background id is accepted.
   */
  @NonNull
  public final View shapeBackground;

  @NonNull
  public final MSTSpinner spinnerRoles;

  /**
   * Also a plain View, so the underline id matches whatever view type the layout uses.
   */
  @NonNull
  public final View underline;

  /**
   * The argument order follows the field order that bind uses for its lookups, alphabetical by id
   * name.
   */
  private DemoLoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton close,
      @NonNull TextView greetingLabel, @NonNull LinearLayout loginHeader,
      @NonNull Button loginSubmit, @NonNull ImageView logo, @NonNull TextView roleDescription,
      @NonNull View shapeBackground, @NonNull MSTSpinner spinnerRoles, @NonNull View underline) {
    this.rootView = rootView;
    this.close = close;
    this.greetingLabel = greetingLabel;
    this.loginHeader = loginHeader;
    this.loginSubmit = loginSubmit;
    this.logo = logo;
    this.roleDescription = roleDescription;
    this.shapeBackground = shapeBackground;
    this.spinnerRoles = spinnerRoles;
    this.underline = underline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoLoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoLoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lends the root its layout params; addView attaches it
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.demo_login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoLoginFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The nine lookups run in order, and the first failure ends the search with id on that child;
    // if logo is absent, the four children before it were found and the five after it are never
    // checked.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.greeting_label;
      TextView greetingLabel = ViewBindings.findChildViewById(rootView, id);
      if (greetingLabel == null) {
        break missingId;
      }

      id = R.id.login_header;
      LinearLayout loginHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginHeader == null) {
        break missingId;
      }

      // A view with this id must be a Button or a subclass, otherwise the cast inside the lookup
      // throws ClassCastException.
      id = R.id.login_submit;
      Button loginSubmit = ViewBindings.findChildViewById(rootView, id);
      if (loginSubmit == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.role_description;
      TextView roleDescription = ViewBindings.findChildViewById(rootView, id);
      if (roleDescription == null) {
        break missingId;
      }

      // A plain View target means this lookup fails only when the id is absent, never because of
      // the view's type.
      id = R.id.shape_background;
      View shapeBackground = ViewBindings.findChildViewById(rootView, id);
      if (shapeBackground == null) {
        break missingId;
      }

      // The view with spinner_roles must be an MSTSpinner, or the assignment throws
      // ClassCastException rather than returning null.
      id = R.id.spinner_roles;
      MSTSpinner spinnerRoles = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoles == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // All nine lookups passed; the layout root must be a ConstraintLayout for this cast.
      return new DemoLoginFormBinding((ConstraintLayout) rootView, close, greetingLabel, loginHeader,
          loginSubmit, logo, roleDescription, shapeBackground, spinnerRoles, underline);
    }
    // getResourceName turns the first failed id into its package:type/entry name, one ending in
    // id/logo in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
