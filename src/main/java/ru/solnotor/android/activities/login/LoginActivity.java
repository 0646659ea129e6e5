/*
 * Login screen that collects a username and password, trims them, and forwards every input event
 * to its presenter, then applies the presenter's decisions to the form. onCreate inflates the
 * layout, binds the views and creates the presenter with its repository, network status helper and
 * phone normalizer, so the base class finds a presenter in onStart. It also offers a demo login
 * picker, password reset with a returned result, and a debug settings screen hidden in release
 * builds. A warning dialog before switching users either logs in as a new user or empties the
 * fields.
 */
package ru.solnotor.android.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.atomic.AtomicInteger;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.ResetPassActivity;
import ru.solnotor.android.activities.SettingsActivity;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.MobilePhoneNormalizer;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.NetworkStatusHelper;
import ru.solnotor.android.models.DemoData;

public class LoginActivity extends AbstractLoginActivity<LoginContract.LoginPresenter>
        implements LoginContract.LoginView {

    @BindView(R.id.login_header) View headerView;
    @BindView(R.id.on_keyboard_hide_anchor) View onKeyboardHideAnchorView;
    @BindView(R.id.edit_login) EditText usernameEditText;
    @BindView(R.id.layout_login_field) TextInputLayout layoutLoginField;
    @BindView(R.id.edit_pwd) EditText pwd;
    @BindView(R.id.layout_pwd_field) TextInputLayout layoutPwdField;
    @BindView(R.id.login_form_layout) View loginFormLayout;
    @BindView(R.id.progress) View progress;
    @BindView(R.id.debug_settings) View debugSettingButton;
    @BindView(R.id.demo) TextView demoAccess;

    /**
     * Set only through setPresenter, which onCreate calls. Every handler here dereferences it, so
     * it must be set before any view event fires.
     */
    private LoginContract.LoginPresenter presenter;

    //region ======================= Открытие активности =======================

    public static Intent createIntent(Context context) {
        // CLEAR_TASK together with NEW_TASK starts login as the only activity of a fresh task,
        // dropping the screens stacked before it.
        return new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    //endregion

    //region ======================= Построение =======================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        // Created here, before the base class's onStart calls getPresenter().start().
        setPresenter(new LoginPresenter(this,
                new LoginRepository(),
                new NetworkStatusHelper(getApplicationContext()),
                new MobilePhoneNormalizer()));
        // GONE removes the debug settings button from release builds entirely, so it takes no
        // space in the layout.
        if (App.isRelease()) {
            debugSettingButton.setVisibility(View.GONE);
        }

        // While the soft keyboard is open, the header and anchor view are set to GONE to leave
        // room for the form. They come back when the keyboard closes.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            int visibility = isOpen ? View.GONE : View.VISIBLE;
            headerView.setVisibility(visibility);
            onKeyboardHideAnchorView.setVisibility(visibility);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESET_PASS_CODE is the request code passed in showRestorePasswordScreen. DATA carries
        // the message shown after the password is restored.
        if (requestCode == ResetPassActivity.RESET_PASS_CODE && resultCode == RESULT_OK) {
            presenter.onPasswordRestored(data.getStringExtra(MstConstants.DATA));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //endregion

    //region ======================= Действия с элементами интерфейса =======================

    @OnClick(R.id.login_submit)
    void letLogin() {
        // Both fields are trimmed before reaching the presenter, so an all-space field arrives as
        // an empty string.
        presenter.login(usernameEditText.getText().toString().trim(), pwd.getText().toString().trim());
    }

    @OnClick(R.id.reset_pass)
    void forgotPassword() {
        presenter.onPasswordForget();
    }

    @OnClick(R.id.debug_settings)
    void openDebugSettings() {
        presenter.onSettingsClicked();
    }

    @OnClick(R.id.demo)
    void openDemoApp() {
        final CharSequence[] array = {
                getString(R.string.demo_fmcg_title),
                getString(R.string.demo_haccp_title)
        };
        // Acts as a mutable holder that the dialog lambdas can capture. It starts at 0, matching
        // the item preselected in setSingleChoiceItems.
        final AtomicInteger checkedItem = new AtomicInteger();
        AlertDialog.Builder choseDialog = new AlertDialog.Builder(this);
        choseDialog.setTitle(getString(R.string.demo_mode_user_type_title))
                .setSingleChoiceItems(array, 0, (dialog, which) -> checkedItem.set(which))
                .setPositiveButton(getString(R.string.next), (dialog, which) -> {
                    // Demo data is initialised before a demo login is looked up. Index 0 logs in
                    // as the FMCG demo user and any other index as HACCP, both with the same fixed
                    // password.
                    App.getDemoData().initDemoData();
                    if (checkedItem.get() == 0) {
                        presenter.login(App.getDemoData().getDemoLogin(DemoData.FMCG), "12345678");
                    } else {
                        presenter.login(App.getDemoData().getDemoLogin(DemoData.HACCP), "12345678");
                    }
                    dialog.dismiss();
                });
        AlertDialog alert = choseDialog.create();
        alert.show();
    }

    //endregion

    //region ======================= Изменение имени пользователя и пароля =======================

    @OnTextChanged(R.id.edit_login)
    void onLoginTextChanged() {
        presenter.onUsernameTextChanged();
    }

    @OnTextChanged(R.id.edit_pwd)
    void onPwdTextChanged() {
        presenter.onPasswordTextChanged();
    }

    @OnEditorAction(R.id.edit_pwd)
    boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
        // IME_ACTION_UNSPECIFIED and IME_ACTION_DONE on the password field both submit the form,
        // and returning true marks the action as handled. Any other action returns false and falls
        // through to the default handling.
        if (keyCode == EditorInfo.IME_ACTION_UNSPECIFIED
                || keyCode == EditorInfo.IME_ACTION_DONE) {
            letLogin();
            return true;
        }
        return false;
    }

    //endregion

    //region ======================= Отображение =======================

    @Override
    public void showLoginProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoginForm() {
        // INVISIBLE hides the progress view but keeps its space, so the form does not shift.
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setUsername(String userName) {
        usernameEditText.setText(userName);
    }

    @Override
    public void showRestorePasswordScreen() {
        // The result returns to onActivityResult under the same RESET_PASS_CODE.
        startActivityForResult(new Intent(this, ResetPassActivity.class),
                ResetPassActivity.RESET_PASS_CODE);
    }

    @Override
    public void showUsernameIsEmptyError() {
        // The error is set on the TextInputLayout wrapper rather than the EditText, and
        // clearUsernameError removes it by passing null.
        layoutLoginField.setError(getString(R.string.enter_login));
    }

    @Override
    public void showPasswordIsEmptyError() {
        layoutPwdField.setError(getString(R.string.enter_pwd));
    }

    @Override
    public void showPasswordRestoredMessage(String message) {
        showSnackBarMessage(message);
    }

    @Override
    public void clearUsernameError() {
        layoutLoginField.setError(null);
    }

    @Override
    public void clearPasswordError() {
        layoutPwdField.setError(null);
    }

    @Override
    public void clearPassword() {
        pwd.setText("");
    }

    @Override
    public void setFocusToPassword() {
        pwd.requestFocus();
    }

    @Override
    public void showSettingsScreen() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void hideKeyboard() {
        KeyboardHelper.hideKeyboard(this, getCurrentFocus());
    }

    //endregion

    //region ======================= Удаление ранее сохраненных данных =======================

    @Override
    public void showClearDataWarning() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dlg_title_attention) + "!")
                .setMessage(getString(R.string.report_clear_waarning))
                .setPositiveButton(
                        getString(R.string.continue_btn),
                        (dialogInterface, i) -> {
                            // Continue reads and trims both fields at the moment of the tap and
                            // hands them to loginWithNewUser. Cancel empties the fields through
                            // clearSignData.
                            presenter.
                                    loginWithNewUser(usernameEditText.getText().toString().trim(),
                                    pwd.getText().toString().trim());
                        })
                .setNegativeButton(getString(R.string.cancel),
                        ((dialogInterface, i) ->
                                clearSignData()))
                .show();
    }

    /**
     * Emptying the fields also fires the bound text watchers, so the presenter receives
     * onUsernameTextChanged and onPasswordTextChanged.
     */
    private void clearSignData() {
        usernameEditText.setText(null);
        pwd.setText(null);
    }

    //endregion

    //region ======================= Получение компонентов =======================

    @Override
    public LoginContract.LoginPresenter getPresenter() {
        // The base class calls this from its lifecycle methods and broadcast receiver.
        return presenter;
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter p) {
        presenter = p;
    }

    //endregion
}
