/*
 * Static facade over the auth singletons for the rest of the app. It forwards login, refresh,
 * logout and session queries to AuthInteractor and AuthRepository, and adds helpers that start the
 * login screen and open the store page. The constants are matched against the errorCode of server
 * answers; AuthInteractor checks INVALID_CREDENTIALS, MAJOR_UPDATES_EXIST and
 * SECOND_FACTOR_REQUEST_LIMIT_EXCEEDED, and SecondFactorParams checks the last.
 */
package ru.solnotor.android.providers.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import ru.solnotor.android.App;
import ru.solnotor.android.activities.login.LoginActivity;
import ru.solnotor.android.helpers.logs.FileLogger;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.AppUpdateExistException;
import ru.solnotor.android.providers.auth.errors.InvalidCredentialsException;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;

public class Authorization {

    public static final int INVALID_CREDENTIALS_ERROR_CODE = 1;
    public static final int ACCESS_TOKEN_EXPIRED_ERROR_CODE = 2;
    public static final int INVALID_TOKEN_ERROR_CODE = 3;
    public static final int MAJOR_UPDATES_EXIST_ERROR_CODE = 4;
    public static final int INVALID_SECOND_FACTOR_ERROR_CODE = 10;
    public static final int EXPIRED_SECOND_FACTOR_ERROR_CODE = 11;
    public static final int SECOND_FACTOR_REQUEST_LIMIT_EXCEEDED_ERROR_CODE = 12;
    public static final int NO_MORE_SECOND_FACTOR_CHECKS_ERROR_CODE = 13;

    public static LoginResult open(String user, String password) throws SessionCreateException, InvalidCredentialsException,
            AppUpdateExistException, UnknownHostException, SocketTimeoutException {
        // The username is logged only after openSession returns, so attempts that throw are not
        // logged.
        LoginResult loginResult = AuthInteractor.getInstance().openSession(user, password);
        Logger.info(FileLogger.class, "username: " + user);
        return loginResult;
    }

    public static Session refreshSession() throws SessionCreateException {
        return AuthInteractor.getInstance().refreshSession();
    }

    public static void close() {
        AuthInteractor.getInstance().closeSession();
    }

    public static void clearSession() {
        AuthInteractor.getInstance().clearSession();
    }

    public static Session getLastCachedSession() {
        return AuthRepository.getLastCachedSession();
    }

    public static boolean isAuthDone() {
        // Logged-in here means only that a session JSON is cached; token validity is not checked.
        return Authorization.getLastCachedSession() != null;
    }

    public static String getCurrentUsername() {
        return AuthRepository.getInstance().getCurrentUsername();
    }

    public static void openLoginScreen() {
        final App app = App.getInstance();
        Intent intent = LoginActivity.createIntent(app);
        app.startActivity(intent);
    }

    public static int getAppPackageResId() {
        return AuthInteractor.getInstance().getAppPackageResId();
    }

    /**
     * Открывает страницу приложения в Google Play
     * @param packageResId строковый ресурс с идентификатором пакета приложения
     */
    public static void showGooglePlay(final Context context, final int packageResId) {
        final String packageName = context.getString(packageResId);
        try {
            // Tries the market: link first, which needs an installed store app. If no activity
            // handles it, it falls back to the web page for the same package id.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
