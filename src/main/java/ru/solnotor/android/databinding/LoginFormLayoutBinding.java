/*
 * Holds typed references to the thirteen views of the login_form_layout tree under a ScrollView
 * root. These are two AppCompatEditText inputs and their TextInputLayout wrappers, a Button, an
 * ImageView, a LinearLayout, a plain View and five text views. bind searches the tree for each
 * view in a fixed order and either builds the binding with all of them or throws naming the first
 * absent one. The inflate overloads build the tree and hand it to bind. Once built, the object
 * only stores references and does no further work.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public final class LoginFormLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView debugSettings;

  @NonNull
  public final TextView demo;

  /**
   * Found by its own id, separately from layoutLoginField, and bind requires both.
   */
  @NonNull
  public final AppCompatEditText editLogin;

  @NonNull
  public final AppCompatEditText editPwd;

  @NonNull
  public final TextView greetingLabel;

  @NonNull
  public final TextInputLayout layoutLoginField;

  @NonNull
  public final TextInputLayout layoutPwdField;

  @NonNull
  public final LinearLayout loginHeader;

  @NonNull
  public final Button loginSubmit;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView marketingLabel;

  @NonNull
  public final View onKeyboardHideAnchor;

  @NonNull
  public final TextView resetPass;

  /**
   * Reached only from bind, after all thirteen lookups have succeeded.
   */
  private LoginFormLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView debugSettings,
      @NonNull TextView demo, @NonNull AppCompatEditText editLogin,
      @NonNull AppCompatEditText editPwd, @NonNull TextView greetingLabel,
      @NonNull TextInputLayout layoutLoginField, @NonNull TextInputLayout layoutPwdField,
      @NonNull LinearLayout loginHeader, @NonNull Button loginSubmit, @NonNull ImageView logo,
      @NonNull TextView marketingLabel, @NonNull View onKeyboardHideAnchor,
      @NonNull TextView resetPass) {
    this.rootView = rootView;
    this.debugSettings = debugSettings;
    this.demo = demo;
    this.editLogin = editLogin;
    this.editPwd = editPwd;
    this.greetingLabel = greetingLabel;
    this.layoutLoginField = layoutLoginField;
    this.layoutPwdField = layoutPwdField;
    this.loginHeader = loginHeader;
    this.loginSubmit = loginSubmit;
    this.logo = logo;
    this.marketingLabel = marketingLabel;
    this.onKeyboardHideAnchor = onKeyboardHideAnchor;
    this.resetPass = resetPass;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived layout
   * params and is not attached.
   */
  @NonNull
  public static LoginFormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // ScrollView itself. parent then must be non-null for the addView call.
    View root = inflater.inflate(R.layout.login_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from debug_settings to reset_pass, and id is updated before each one, so a break
    // leaves the failing id. If edit_pwd and logo are both missing, edit_pwd is reported because
    // it is checked first.
    missingId: {
      id = R.id.debug_settings;
      TextView debugSettings = ViewBindings.findChildViewById(rootView, id);
      if (debugSettings == null) {
        break missingId;
      }

      id = R.id.demo;
      TextView demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      id = R.id.edit_login;
      AppCompatEditText editLogin = ViewBindings.findChildViewById(rootView, id);
      if (editLogin == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      AppCompatEditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.greeting_label;
      TextView greetingLabel = ViewBindings.findChildViewById(rootView, id);
      if (greetingLabel == null) {
        break missingId;
      }

      id = R.id.layout_login_field;
      TextInputLayout layoutLoginField = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginField == null) {
        break missingId;
      }

      id = R.id.layout_pwd_field;
      TextInputLayout layoutPwdField = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdField == null) {
        break missingId;
      }

      id = R.id.login_header;
      LinearLayout loginHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginHeader == null) {
        break missingId;
      }

      id = R.id.login_submit;
      // Assigning the lookup result to Button casts it. A view with this id but of an unrelated
      // class makes bind throw ClassCastException rather than the missing-view exception.
      Button loginSubmit = ViewBindings.findChildViewById(rootView, id);
      if (loginSubmit == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.marketing_label;
      TextView marketingLabel = ViewBindings.findChildViewById(rootView, id);
      if (marketingLabel == null) {
        break missingId;
      }

      id = R.id.on_keyboard_hide_anchor;
      // Typed as a plain View, so a view of any class with this id satisfies the lookup.
      View onKeyboardHideAnchor = ViewBindings.findChildViewById(rootView, id);
      if (onKeyboardHideAnchor == null) {
        break missingId;
      }

      id = R.id.reset_pass;
      TextView resetPass = ViewBindings.findChildViewById(rootView, id);
      if (resetPass == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if bind is handed a root of another class.
      return new LoginFormLayoutBinding((ScrollView) rootView, debugSettings, demo, editLogin,
          editPwd, greetingLabel, layoutLoginField, layoutPwdField, loginHeader, loginSubmit, logo,
          marketingLabel, onKeyboardHideAnchor, resetPass);
    }
    // Only reached by break, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
