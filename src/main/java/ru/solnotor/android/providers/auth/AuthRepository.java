/*
 * Carries out the storage, network and app-wide side effects that AuthInteractor orders. Blocking
 * network calls return raw JSON strings directly, except the two-factor calls, which are wrapped
 * in Singles subscribed on the io scheduler. A username change triggers resetUsersData, which
 * moves cipher, database, logger and order module over to the new user. closeSession, clearSession
 * and loadCustomStrings catch and log their own exceptions, so callers never see failures from
 * them.
 */
package ru.solnotor.android.providers.auth;

import android.content.SharedPreferences;
import android.mysalesteam.ru.ordermodule.ExternalInteractor;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.database.DbManager;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.NotificationHelper;
import ru.solnotor.android.helpers.Prefs;
import ru.solnotor.android.helpers.ServiceHelper;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.helpers.custom_strings.ICustomStringsManager;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.logs.FileLogger;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.models.CustomStrings;
import ru.solnotor.android.models.json.CustomStringsRaw;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.auth.errors.InvalidTokenException;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;
import ru.solnotor.android.providers.order.OrderProvider;

/**
 * Storage and network layer used by AuthInteractor. The session JSON lives in CacheDataBase under
 * CACHE_SESSION. The username and update flag live in the default SharedPreferences.
 */
public class AuthRepository {

    /**
     * Created on the first getInstance call. The class has no instance fields, so all state lives
     * in preferences, the cache and app singletons.
     */
    private static AuthRepository instance;
    private static final Class TAG = AuthRepository.class;

    public static AuthRepository getInstance() {
        if (instance == null) {
            instance = new AuthRepository();
        }
        return instance;
    }

    /**
     * Returns null before the first login or after clearSession; otherwise it deserializes the
     * stored JSON.
     */
    public static Session getLastCachedSession() {
        String json = CacheDataBase.getCached(CacheDataBase.CACHE_SESSION);
        if (json == null) {
            return null; // нет сохранённой сессии
        }
        return App.gson().fromJson(json, Session.class);
    }

    /**
     * Returns the raw response body; parsing and error mapping are left to AuthInteractor.
     */
    String openSession(String user, String password) throws IOException {
        return App.network().login(user, password, getClientId(), getClientType());
    }

    void saveSession(Session session) {
        // Besides storing the JSON, copies two values out of the session: the nearby radius into
        // user options and the server key version into the key storage.
        CacheDataBase.saveCached(CacheDataBase.CACHE_SESSION, App.gson().toJson(session));
        UserOptions.getInstance().setNearbyRadiusInKilometers(session.getMaxNearbyRadius());
        SecurityStorageProvider.provideKeyStorage().setServerSecretKeyVersion(session.getEncryptionKeyVersion());
    }

    String refreshSession() throws SessionCreateException, IOException, InvalidTokenException {
        // With no cached session, the refresh token is sent as an empty string.
        return App.network().refreshAccessToken(getRefreshToken(), getClientId(),
                App.getInstance().getString(R.string.config_client_type));
    }

    Single<String> loginWith2Factor(String login, String password, String secondFactorToken) {
        // fromCallable defers the call until subscription, and subscribeOn moves it to an io
        // thread, so the subscribing thread is not blocked.
        return Single.fromCallable(() -> App.network().loginWith2Factor(login, password,
                secondFactorToken, getClientId(), getClientType())).subscribeOn(Schedulers.io());
    }

    Single<String> requestSecondFactor(String login, String password) {
        return Single.fromCallable(() -> App.network().requestSecondFactor(login,
                password, getClientId(), getClientType())).subscribeOn(Schedulers.io());
    }

    /**
     * Stops listeners, services and notifications, then wipes local state, and contacts the server
     * last. Local data is therefore already gone even if logout fails on the network. Any
     * exception is logged and never rethrown, and it also skips the steps after it.
     */
    void closeSession() {
        try {
            ServiceHelper.unsubscribeConnectivityListeners(App.getInstance());
            ServiceHelper.cancelCheckNotSendReportsService(App.getInstance());
            NotificationHelper.cancelFailedNotifications(App.getInstance());

            Session session = getLastCachedSession(); // сессия нужна для logout после очистки
            clearSession();

            App.getInstance().getCustomStingsManager().reset();

            DbManager.reset();

            // The session is null when nobody was logged in, and then no logout request is sent.
            if (session != null) {
                App.network().logout(session.getRefreshToken(), getClientId(), session);
            }
        } catch (Exception e) {
            Logger.exception(Session.class, "logout", e);
        }
    }

    /**
     * Also drops the USER_KNOWS_DRAWER flag, then resets per-user data synchronously on the
     * calling thread.
     */
    void setNewUsername(String username) {
        getPreferences().edit()
                .putString("username", username)
                .remove("USER_KNOWS_DRAWER")
                .apply();
        resetUsersData();
    }

    String getCurrentUsername() {
        // Returns an empty string, not null, when no user has logged in yet; AuthInteractor
        // compares against this to detect a first login.
        return getPreferences().getString("username", "");
    }

    void updateFeatures(Map<String, Feature> availableFeatures) {
        FeatureManager.getInstance().updateFeatures(availableFeatures);
    }

    /**
     * Removes the nearby radius that saveSession set and the cached session JSON. The stored
     * username stays, so a later login by the same user does not reset per-user data.
     */
    void clearSession() {
        try {
            getPreferences().edit()
                    .remove(UserOptions.OPTIONS_NEARBY_RADIUS)
                    .apply();
            CacheDataBase.deleteCached(CacheDataBase.CACHE_SESSION);
        } catch (Exception e) {
            Logger.exception(TAG, "Ошибка очистки сессии", e);
        }
    }

    void setAppUpdateRequired() {
        // The flag is written to two stores: a key in the default preferences and Prefs.
        getPreferences().edit().putBoolean("server_min_app_version", true).apply();
        Prefs.INSTANCE.setUpdateRequired(true);
    }

    void notifyAuthFailed() {
        UiSessionHelper.notifyAuthFailed(App.getInstance());
    }

    void clearLogFiles() {
        FileLogger.clearLogFiles();
        Logger.info(AuthRepository.class, "Удаляем неиспользуемый лог-файл...");
    }

    void onAfterSuccessLogin() {
        ServiceHelper.subscribeConnectivityListeners(App.getInstance(), new Repository());
    }

    /**
     * Skips the request while the manager reports the strings as current; otherwise it downloads,
     * converts and stores them. Failures are only logged, so login and refresh go on without new
     * strings.
     */
    void loadCustomStrings() {
        try {
            ICustomStringsManager customStingsManager = App.getInstance().getCustomStingsManager();
            if (customStingsManager.isCustomStingsActual()) {
                Logger.info(AuthRepository.class, "Custom strings are actual");
                return;
            }

            Gson gson = App.gson();
            String json = App.network().customStrings();
            CustomStringsRaw raw = gson.fromJson(json, CustomStringsRaw.class);
            CustomStrings customStings = new CustomStrings(raw);
            customStingsManager.update(customStings);
        } catch (Exception e) {
            String error = e.getLocalizedMessage();
            Logger.error(AuthRepository.class, "Failed to fetch custom locales: " + error);
        }
    }

    private static String getRefreshToken() {
        Session session = getLastCachedSession();
        return session == null ? "" : session.getRefreshToken();
    }

    private static String getClientId() {
        return App.getInstance().getString(R.string.client_id);
    }

    private static String getClientType() {
        return App.getInstance().getString(R.string.config_client_type);
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    /**
     * Runs after setNewUsername has put the new name into preferences. The data cipher is reset
     * before the database manager is reset and its file name updated.
     */
    private static void resetUsersData() {
        App.getInstance().resetDataCipher();
        // переключаемся на базу данных нового пользователя
        DbManager.reset();
        DbManager.getInstance().updateDatabaseFileName();
        // удаляем старые лог-файлы
        FileLogger.deleteOldLogFiles();
        // заново настраиваем файловый логгер
        FileLogger.configure(App.getInstance());
        // переинициализируем модуль заказов
        OrderProvider.init(new ExternalInteractor());
        // требуется повторная подписка по Firebase-токену
        UserOptions.getInstance().setShouldSubscribeByFirebaseToken(true);
    }

    public static int getAppPackageResId() {
        // Returns the resource id, not the string; showGooglePlay resolves it with
        // Context.getString.
        return R.string.app_id;
    }
}
