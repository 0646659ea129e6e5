/*
 * Binds the fragment_about layout, a ConstraintLayout root with four Buttons and four TextViews.
 * Each inflate overload produces the root view and passes it to bind. bind looks up the eight
 * children in a fixed order, and the binding it returns has every field set. If a child is
 * missing, bind throws a NullPointerException naming the first missing id and ignores the views
 * listed after it.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * View binding for the fragment_about layout.
 */
public final class FragmentAboutBinding implements ViewBinding {
  /**
   * The private root is reached through getRoot and is the view a fragment would return as its
   * content.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button btnAgreement;

  @NonNull public final Button btnConditions;

  @NonNull public final Button btnLicence;

  @NonNull public final Button btnPolitics;

  @NonNull public final TextView contactInfo;

  @NonNull public final TextView copyrightTV;

  @NonNull public final TextView loginTV;

  @NonNull public final TextView versionTV;

  private FragmentAboutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAgreement,
      @NonNull Button btnConditions, @NonNull Button btnLicence, @NonNull Button btnPolitics,
      @NonNull TextView contactInfo, @NonNull TextView copyrightTV, @NonNull TextView loginTV,
      @NonNull TextView versionTV) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.btnConditions = btnConditions;
    this.btnLicence = btnLicence;
    this.btnPolitics = btnPolitics;
    this.contactInfo = contactInfo;
    this.copyrightTV = copyrightTV;
    this.loginTV = loginTV;
    this.versionTV = versionTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout params for the root; the view is attached just
    // when attachToParent is true, by the addView call below.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block stands in for a series of early exits: a failed lookup breaks out with id
    // still set, and control falls through to the exception code after the block.
    missingId: {
      id = R.id.btnAgreement;
      Button btnAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.btnConditions;
      Button btnConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnConditions == null) {
        break missingId;
      }

      id = R.id.btnLicence;
      Button btnLicence = ViewBindings.findChildViewById(rootView, id);
      if (btnLicence == null) {
        break missingId;
      }

      id = R.id.btnPolitics;
      Button btnPolitics = ViewBindings.findChildViewById(rootView, id);
      if (btnPolitics == null) {
        break missingId;
      }

      // The id is spelled with an underscore here, unlike the camel-case ids around it, so
      // renaming it in the layout needs a matching change on this line.
      id = R.id.contact_info;
      TextView contactInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.copyrightTV;
      TextView copyrightTV = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTV == null) {
        break missingId;
      }

      id = R.id.loginTV;
      TextView loginTV = ViewBindings.findChildViewById(rootView, id);
      if (loginTV == null) {
        break missingId;
      }

      id = R.id.versionTV;
      TextView versionTV = ViewBindings.findChildViewById(rootView, id);
      if (versionTV == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a ConstraintLayout for the
      // cast to pass.
      return new FragmentAboutBinding((ConstraintLayout) rootView, btnAgreement, btnConditions,
          btnLicence, btnPolitics, contactInfo, copyrightTV, loginTV, versionTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
