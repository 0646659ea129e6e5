/*
 * Defines the model-view-presenter contract for login. It has a repository for stored auth and
 * visit state, a base view and presenter pair shared by login screens, and a username-and-password
 * pair that extends them. Views report user actions to the presenter, and the presenter answers
 * through view methods. The base presenter also receives service results through onLoginDone and
 * onSecondFactorRequired.
 */
package ru.solnotor.android.activities.login;

import ru.solnotor.android.mvp.BasePresenter;
import ru.solnotor.android.mvp.BaseView;
import ru.solnotor.android.providers.auth.SecondFactorParams;

public interface LoginContract {

    //region ======================= Доступ к БД =======================

    interface Repository {

        boolean isAuthInProgress();

        boolean isAuthDone();

        String getUsername();

        boolean hasNotFinishedVisits();

        void clearPreviousUserVisits();
    }

    //endregion

    //region ======================= Общий интерфейс приглашения к вводу логина и пароля =======================

    interface BaseLoginView<T extends BaseLoginPresenter>
            extends BaseView<T> {

        void showServerConnectionError();

        void showServerNotFoundError();

        void showInvalidCredentialsError();

        void showIllegalAccessError();

        void showLoginProgress();

        void showLoginForm();

        /**
         * AbstractLoginActivity implements this by starting NetworkService with the credentials
         * and the session-open action.
         */
        void startLoginService(String userName, String pwd);

        void showGooglePlay(int result);

        void showForceUpdateDialog();

        void showNextScreen();

        void finishScreen();

        /**
         * Typed by T, so a subclass gets its concrete presenter without casting.
         */
        T getPresenter();

        void showSecondFactorScreen(SecondFactorParams params, String userName, String pwd);
    }

    interface BaseLoginPresenter
            extends BasePresenter {

        void login(String userName, String pwd);

        /**
         * Receives the exception from the session-opened broadcast's DATA extra, or null when
         * there is none.
         */
        void onLoginDone(Exception result);

        void onForceUpdateClickedYes();

        void onForceUpdateClickedNo();

        void onSecondFactorRequired(SecondFactorParams params, String userName, String pwd);
    }

    //endregion

    //region ======================= Вход по логину и паролю =======================

    interface LoginView extends BaseLoginView<LoginPresenter> {

        void setUsername(String userName);

        void showRestorePasswordScreen();

        void showUsernameIsEmptyError();

        void showPasswordIsEmptyError();

        void showPasswordRestoredMessage(String message);

        void clearUsernameError();

        void clearPasswordError();

        void clearPassword();

        void setFocusToPassword();

        void showSettingsScreen();

        void hideKeyboard();

        void showClearDataWarning();
    }

    interface LoginPresenter extends BaseLoginPresenter {

        void onUsernameTextChanged();

        void onPasswordTextChanged();

        void onPasswordForget();

        void onPasswordRestored(String message);

        void onSettingsClicked();

        /**
         * Called from the clear-data warning's Continue button with the trimmed form fields.
         */
        void loginWithNewUser(String userName, String pwd);
    }

    //endregion
}
