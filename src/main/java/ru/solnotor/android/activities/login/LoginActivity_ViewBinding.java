/*
 * Connects LoginActivity's view fields and event handlers to the views under a given root. The
 * constructor looks each view up as required and casts it where the field has a specific type. It
 * then attaches text watchers to the username and password fields, an editor-action listener to
 * the password field, and click listeners to the debug settings, demo, submit and reset-password
 * views. The listened-to views and watchers are kept in fields, so unbind can detach exactly those
 * listeners and then drop every reference. Unbind is allowed once.
 */
package ru.solnotor.android.activities.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so that unbind can remove the watcher from this same view.
   */
  private View view7f09019a;

  private TextWatcher view7f09019aTextWatcher;

  private View view7f09019b;

  private TextWatcher view7f09019bTextWatcher;

  private View view7f090162;

  private View view7f09016d;

  private View view7f0902c2;

  private View view7f090409;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the handler, which is why the description names both.
    // An absent view raises an error carrying that description.
    view = Utils.findRequiredView(source, R.id.edit_login, "field 'usernameEditText' and method 'onLoginTextChanged'");
    target.usernameEditText = Utils.castView(view, R.id.edit_login, "field 'usernameEditText'", EditText.class);
    view7f09019a = view;
    // Only onTextChanged forwards to the activity, and the before and after callbacks are empty,
    // so each edit reaches the presenter once.
    view7f09019aTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLoginTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09019aTextWatcher);
    target.layoutLoginField = Utils.findRequiredViewAsType(source, R.id.layout_login_field, "field 'layoutLoginField'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_pwd, "field 'pwd', method 'onEditorAction', and method 'onPwdTextChanged'");
    target.pwd = Utils.castView(view, R.id.edit_pwd, "field 'pwd'", EditText.class);
    view7f09019b = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes the activity's return value through, so false leaves the action to the default
        // handling.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view7f09019bTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09019bTextWatcher);
    target.layoutPwdField = Utils.findRequiredViewAsType(source, R.id.layout_pwd_field, "field 'layoutPwdField'", TextInputLayout.class);
    target.loginFormLayout = Utils.findRequiredView(source, R.id.login_form_layout, "field 'loginFormLayout'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    view = Utils.findRequiredView(source, R.id.debug_settings, "field 'debugSettingButton' and method 'openDebugSettings'");
    target.debugSettingButton = view;
    view7f090162 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDebugSettings();
      }
    });
    target.headerView = Utils.findRequiredView(source, R.id.login_header, "field 'headerView'");
    target.onKeyboardHideAnchorView = Utils.findRequiredView(source, R.id.on_keyboard_hide_anchor, "field 'onKeyboardHideAnchorView'");
    view = Utils.findRequiredView(source, R.id.demo, "field 'demoAccess' and method 'openDemoApp'");
    target.demoAccess = Utils.castView(view, R.id.demo, "field 'demoAccess'", TextView.class);
    view7f09016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDemoApp();
      }
    });
    // login_submit and reset_pass have no activity field. Their views are held here only so their
    // listeners can be detached.
    view = Utils.findRequiredView(source, R.id.login_submit, "method 'letLogin'");
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.letLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pass, "method 'forgotPassword'");
    view7f090409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEditText = null;
    target.layoutLoginField = null;
    target.pwd = null;
    target.layoutPwdField = null;
    target.loginFormLayout = null;
    target.progress = null;
    target.debugSettingButton = null;
    target.headerView = null;
    target.onKeyboardHideAnchorView = null;
    target.demoAccess = null;

    ((TextView) view7f09019a).removeTextChangedListener(view7f09019aTextWatcher);
    view7f09019aTextWatcher = null;
    view7f09019a = null;
    ((TextView) view7f09019b).setOnEditorActionListener(null);
    ((TextView) view7f09019b).removeTextChangedListener(view7f09019bTextWatcher);
    view7f09019bTextWatcher = null;
    view7f09019b = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f09016d.setOnClickListener(null);
    view7f09016d = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f090409.setOnClickListener(null);
    view7f090409 = null;
  }
}
