/*
 * Runs the login screen's logic. It checks the entered credentials and decides whether to log in
 * at once or first warn that another user's unfinished visits will be cleared. It then turns the
 * login outcome into view calls. The presenter keeps no mutable state: each decision reads the
 * repository's saved username, visit data and auth flags, and each result goes out through the
 * view. The login itself runs elsewhere. newLogin asks the view to start a login service, and the
 * outcome comes back through onLoginDone or onSecondFactorRequired.
 */
package ru.solnotor.android.activities.login;

import androidx.annotation.NonNull;

import java.net.SocketException;
import java.net.UnknownHostException;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.MobilePhoneNormalizer;
import ru.solnotor.android.helpers.NetworkStatusHelper;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.providers.AppUpdateExistException;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.auth.SecondFactorParams;
import ru.solnotor.android.providers.auth.errors.InvalidCredentialsException;

class LoginPresenter implements LoginContract.LoginPresenter {

    @NonNull
    private final LoginContract.LoginView view;

    @NonNull
    private final LoginContract.Repository repository;

    private final NetworkStatusHelper networkHelper;

    private final MobilePhoneNormalizer mobilePhoneNormalizer;

    LoginPresenter(
            @NonNull LoginContract.LoginView view,
            @NonNull LoginContract.Repository repository,
            NetworkStatusHelper networkHelper,
            MobilePhoneNormalizer mobilePhoneNormalizer) {
        this.view = view;
        this.repository = repository;
        // The view gets this presenter while networkHelper and mobilePhoneNormalizer are still
        // unassigned, so the view must not call methods that use them from inside setPresenter.
        view.setPresenter(this);
        this.networkHelper = networkHelper;
        this.mobilePhoneNormalizer = mobilePhoneNormalizer;
    }

    @Override
    public void login(String username, String password) {
        // The keyboard is hidden before validation, so it also closes when an empty-field error is
        // shown.
        view.hideKeyboard();

        // Only the first empty field is reported. If both fields are empty, only the username
        // error appears.
        if (Strings.isNullOrEmpty(username)) {
            view.showUsernameIsEmptyError();
        } else if (Strings.isNullOrEmpty(password)) {
            view.showPasswordIsEmptyError();
        } else {
            // Normalizing happens after the emptiness check, and the comparison below uses the
            // normalized form, so a phone number typed in another format still matches the saved
            // one.
            username = mobilePhoneNormalizer.normalize(username);
            String usernameSaved = repository.getUsername();
            boolean hasNotFinishedVisits = repository.hasNotFinishedVisits();

            // The warning appears only when a non-empty saved username differs from the typed one
            // and unfinished visits exist. getUsername returns "" both for no saved user and for a
            // demo user, so those cases log in directly.
            if (!username.equals(usernameSaved) && !usernameSaved.isEmpty()) {
                if (hasNotFinishedVisits) {
                    view.showClearDataWarning();
                } else {
                    newLogin(username, password);
                }
            } else {
                newLogin(username, password);
            }
        }
    }

    /**
     * Shows progress and hands the credentials to the view's login service. The result arrives
     * later through onLoginDone.
     */
    private void newLogin(String username, String password) {
        view.showLoginProgress();
        view.startLoginService(username, password);
    }

    @Override
    public void onPasswordForget() {
        view.showRestorePasswordScreen();
    }

    @Override
    public void onUsernameTextChanged() {
        view.clearUsernameError();
    }

    @Override
    public void onPasswordTextChanged() {
        view.clearPasswordError();
    }

    @Override
    public void onPasswordRestored(String message) {
        view.showPasswordRestoredMessage(message);
    }

    @Override
    public void onLoginDone(Exception e) {
        // A null exception means the login succeeded.
        if (e == null) {
            view.showNextScreen();
        } else {
            // On any failure the form comes back and the password is cleared, whichever error
            // follows.
            view.showLoginForm();
            view.clearPassword();

            // Host and socket errors count as server-not-found only when the device reports no
            // connection. With a connection they fall through to the generic server connection
            // error.
            if ((e instanceof UnknownHostException || e instanceof SocketException)
                    && !networkHelper.isConnected()) {
                view.showServerNotFoundError();
            } else if (e instanceof InvalidCredentialsException) {
                view.showInvalidCredentialsError();
            } else if (e instanceof AppUpdateExistException) {
                view.showForceUpdateDialog();
            } else {
                view.showServerConnectionError();
            }
        }
    }

    @Override
    public void onForceUpdateClickedYes() {
        // Opens the store page for the app's package resource id, then closes the login screen.
        view.showGooglePlay(Authorization.getAppPackageResId());
        view.finishScreen();
    }

    @Override
    public void onForceUpdateClickedNo() {
        view.finishScreen();
    }

    @Override
    public void onSettingsClicked() {
        view.showSettingsScreen();
    }

    @Override
    public void loginWithNewUser(String username, String password) {
        // This runs after the user accepts the clear-data warning. Visits are deleted before the
        // login starts, and the raw username is normalized here because login's normalized value
        // does not reach this path.
        repository.clearPreviousUserVisits();
        newLogin(mobilePhoneNormalizer.normalize(username), password);
    }

    @Override
    public void onSecondFactorRequired(SecondFactorParams secondFactorParams, String username, String password) {
        view.showSecondFactorScreen(secondFactorParams, username, password);
    }

    @Override
    public void start() {
        // In-progress is checked before done, so a running login keeps showing progress instead of
        // the form.
        if (repository.isAuthInProgress()) {
            view.showLoginProgress();
        } else if (repository.isAuthDone()) {
            view.showNextScreen();
        } else {
            String defaultUsername = repository.getUsername();
            view.showLoginForm();
            // Only a saved, non-demo username is prefilled, and focus then moves straight to the
            // password field.
            if (!Strings.isNullOrEmpty(defaultUsername) && !App.getDemoData().isDemoUser(defaultUsername)) {
                view.setUsername(defaultUsername);
                view.setFocusToPassword();
            }
        }
    }

    @Override
    public void stop() {}


}
