/*
 * Runs the login, two-factor, token-refresh and logout flows: it turns raw server JSON from
 * AuthRepository into Session and SecondFactorParams values, and server errors into typed
 * exceptions. A successful login records the username, saves the session and features, loads
 * custom strings and subscribes connectivity listeners, in that order. The two-factor path repeats
 * the same save steps inside Rx chains, so they happen only when the returned Completable or
 * Single is subscribed. Public entry points lock the shared instance, but for the Rx methods that
 * lock covers only building the chain, not running it.
 */
package ru.solnotor.android.providers.auth;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.json.auth.LoginResponse;
import ru.solnotor.android.providers.AppUpdateExistException;
import ru.solnotor.android.providers.MstServerException;
import ru.solnotor.android.providers.TimeProvider;
import ru.solnotor.android.providers.auth.errors.InvalidCredentialsException;
import ru.solnotor.android.providers.auth.errors.InvalidTokenException;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;
import ru.solnotor.android.providers.auth.errors.TwoFactorAuthDisabledException;

public class AuthInteractor {

    /**
     * Created lazily by getInstance and reused afterwards; the package-private constructor lets
     * code in this package pass its own collaborators.
     */
    private static AuthInteractor instance;

    public static AuthInteractor getInstance() {
        if (instance == null) {
            // Production wiring: the repository singleton, the app-wide Gson, and the system clock
            // as TimeProvider through a method reference.
            instance = new AuthInteractor(AuthRepository.getInstance(), App.gson(), System::currentTimeMillis);
        }
        return instance;
    }

    private AuthRepository authRepository;
    private Gson gson;
    private TimeProvider timeProvider;

    AuthInteractor(AuthRepository authRepository, Gson gson, TimeProvider timeProvider) {
        this.authRepository = authRepository;
        this.gson = gson;
        this.timeProvider = timeProvider;
    }

    /**
     * The result flag is true when the server asks for a second factor, either in a normal
     * response or through a request-limit error, and false once the session is stored. DNS and
     * timeout failures keep their exception type with a non-empty message, and every other failure
     * becomes SessionCreateException.
     */
    public synchronized LoginResult openSession(String user, String password) throws SessionCreateException,
            InvalidCredentialsException, AppUpdateExistException, UnknownHostException, SocketTimeoutException {
        // Either value empty means no request is sent at all.
        if (user.isEmpty() || password.isEmpty()) {
            throw new SessionCreateException("user or password is empty");
        }

        try {
            String response = authRepository.openSession(user, password);
            // The same response text is parsed twice: first as LoginResponse to read the
            // second-factor flag, then, if no second factor is needed, as Session in
            // readSessionFromJson.
            LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);
            if (loginResponse.isSecondFactorRequired()) {
                // Pairs the server's repeat timeout with the moment this response was handled.
                SecondFactorParams secondFactorParams = new SecondFactorParams(loginResponse.getRepeatTimeoutSec(), timeProvider.currentTimeMillis());
                return new LoginResult(true, secondFactorParams);
            } else {
                // A user switch resets per-user data inside checkAndSaveSession before the session
                // is written and strings are fetched.
                checkAndSaveSession(user, readSessionFromJson(response));
                // loadCustomStrings swallows its own errors, so a failed strings download does not
                // fail the login.
                authRepository.loadCustomStrings();
                authRepository.onAfterSuccessLogin();
                return new LoginResult(false, null);
            }
        } catch (MstServerException ex) {
            DefaultMstAnswer answer = ex.getDefaultMstAnswer();
            int httpCode = answer.getHTTPCode();
            // Only 401 answers map to specific outcomes. Any other HTTP code, or a 401 with
            // another error code, falls through to SessionCreateException carrying the server
            // status text.
            if (httpCode == 401) {
                int errorCode = answer.getErrorCode();
                if (errorCode == Authorization.INVALID_CREDENTIALS_ERROR_CODE) {
                    // Dropping the cached session makes isAuthDone report false after bad
                    // credentials.
                    authRepository.clearSession();
                    throw new InvalidCredentialsException(user);
                } else if (errorCode == Authorization.MAJOR_UPDATES_EXIST_ERROR_CODE) {
                    authRepository.setAppUpdateRequired();
                    throw new AppUpdateExistException(answer.getStatus());
                } else if (errorCode == Authorization.SECOND_FACTOR_REQUEST_LIMIT_EXCEEDED_ERROR_CODE) {
                    // The error body carries the repeat timeout, so a request-limit error still
                    // yields a second-factor result instead of a failure.
                    SecondFactorParams secondFactorParams = SecondFactorParams.createFromError(ex, gson, timeProvider);
                    return new LoginResult(true, secondFactorParams);
                }
            }
            throw new SessionCreateException(answer.getStatus());
        } catch (UnknownHostException e) {
            throw new UnknownHostException(getErrorMessage(e));
        } catch (SocketTimeoutException e) {
            throw new SocketTimeoutException(getErrorMessage(e));
        } catch (Exception e) {
            throw new SessionCreateException(getErrorMessage(e));
        }
    }

    /**
     * Exchanges the cached refresh token for a new session, stores it, updates features and
     * strings, and returns it. Unlike openSession, it leaves the username alone and does not call
     * onAfterSuccessLogin. Every failure surfaces as SessionCreateException.
     */
    public synchronized Session refreshSession() throws SessionCreateException {
        try {
            String response = authRepository.refreshSession();
            Session session = readSessionFromJson(response);
            authRepository.saveSession(session);
            updateAvailableFeatures(session.getFeatures());
            authRepository.loadCustomStrings();
            return session;
        } catch (InvalidTokenException e) {
            // An invalid token ends the session: the cache is cleared first, then the UI is
            // notified, then the caller gets the exception.
            authRepository.clearSession();
            authRepository.notifyAuthFailed();
            throw new SessionCreateException("token is invalid");
        } catch (MstServerException e) {
            DefaultMstAnswer defaultMstAnswer = e.getDefaultMstAnswer();
            boolean majorUpdateExists = defaultMstAnswer.getHTTPCode() == 401 &&
                    defaultMstAnswer.getErrorCode() == Authorization.MAJOR_UPDATES_EXIST_ERROR_CODE;
            // Only the 401 plus MAJOR_UPDATES_EXIST pair sets the update flag; the exception is
            // thrown either way.
            if (majorUpdateExists) {
                authRepository.setAppUpdateRequired();
            }
            throw new SessionCreateException(defaultMstAnswer.getStatus());
        } catch (IOException e) {
            throw new SessionCreateException(getErrorMessage(e));
        }
    }

    /**
     * Parsing and saving run in map and doOnSuccess on the io thread chosen by the repository, so
     * nothing is stored until the chain is subscribed and the call succeeds. Errors from the
     * network or from saving reach the subscriber through onError.
     */
    public synchronized Completable loginWith2Factor(String login, String password, String secondFactorToken) {
        return authRepository.loginWith2Factor(login, password, secondFactorToken)
                .map(this::readSessionFromJson)
                .doOnSuccess(session -> {
                    checkAndSaveSession(login, session);
                    authRepository.loadCustomStrings();
                    authRepository.onAfterSuccessLogin();
                })
                .toCompletable();
    }

    /**
     * If the server says no second factor is needed, the Single fails with
     * TwoFactorAuthDisabledException rather than emitting params.
     */
    public synchronized Single<SecondFactorParams> requestSecondFactor(String login, String password) {
        return authRepository.requestSecondFactor(login, password)
                .map(response -> gson.fromJson(response, LoginResponse.class))
                .map(loginResponse -> {
                    if (!loginResponse.isSecondFactorRequired()) {
                        throw new TwoFactorAuthDisabledException();
                    }
                    return new SecondFactorParams(loginResponse.getRepeatTimeoutSec(), timeProvider.currentTimeMillis());
                });
    }

    public synchronized void closeSession() {
        authRepository.closeSession();
    }

    public synchronized void clearSession() {
        authRepository.clearSession();
    }

    public int getAppPackageResId() {
        return AuthRepository.getAppPackageResId();
    }

    private Session readSessionFromJson(String json) {
        return gson.fromJson(json, Session.class);
    }

    /**
     * Compares the login name with the stored one, which is an empty string when none is stored.
     * On a change it stores the new name, which also resets per-user data. The same user logging
     * in again skips that branch. The session and features are written in every case.
     */
    private void checkAndSaveSession(String user, Session session) {
        String currentUsername = authRepository.getCurrentUsername();
        if (!user.equals(currentUsername)) {
            authRepository.setNewUsername(user);
            // при первой авторизации удаляем имеющиеся лог-файлы
            if (currentUsername.isEmpty()) {
                authRepository.clearLogFiles();
            }
        }
        authRepository.saveSession(session);
        updateAvailableFeatures(session.getFeatures());
    }

    private void updateAvailableFeatures(Map<String, Feature> availableFeatures) {
        authRepository.updateFeatures(availableFeatures);
    }

    private String getErrorMessage(final Exception e) {
        final String error = e.getMessage();
        // Replaces a null or empty exception message with fixed text, so callers always get a
        // non-empty message.
        return Strings.isNullOrEmpty(error) ? "failed to open Session" : error;
    }
}
