/*
 * Backs the splash presenter's decisions with default shared preferences and the Authorization
 * helper. A stored app version and an update flag serve the forced-update check, a flag records
 * the tutorial, and the cached session carries the agreement list.
 */
package ru.solnotor.android.activities.splashscreen;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.auth.Authorization;

class SplashRepository implements SplashContract.ISplashRepository {

    private static final String APP_VERSION = "app_version";
    private SharedPreferences sharedPreferences;

    SplashRepository() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    @Override
    public boolean isUpdateRequired() {
        // Any other stored value, including the empty default on a first run, is treated as a new
        // version: it is recorded and the update flag is cleared. Example: the stored value is
        // empty, so this launch returns false; on the next launch the strings match and the stored
        // flag is returned.
        if (!"1.6.64".equals(sharedPreferences.getString(APP_VERSION, ""))) {
            //После смены версии приложения принудительный диалог обновления при этом запуске не показываем
            sharedPreferences.edit()
                    .putString(APP_VERSION, "1.6.64")
                    .putBoolean(SplashActivity.APP_UPDATE_REQUIRED, false)
                    .apply();
            return false;
        }
        return sharedPreferences.getBoolean(SplashActivity.APP_UPDATE_REQUIRED, false);
    }

    @Override
    public boolean isAuthDone() {
        return Authorization.isAuthDone();
    }

    @Override
    public Session getLastCachedSession() {
        return Authorization.getLastCachedSession();
    }

    @Override
    public void clearAuthorization() {
        Authorization.clearSession();
    }

    @Override
    public boolean isAgreementConfirmed(Session session) {
        // A session without an agreement list counts as confirmed; otherwise the list must contain
        // the current agreement string from resources.
        return session.getAgreementVersions() == null
                || session.getAgreementVersions().contains(App.getInstance().getString(R.string.config_current_user_agreement));
    }

    @Override
    public boolean needToShowTutorial(Session session) {
        // The session argument is not read; only the stored flag decides.
        return !sharedPreferences.getBoolean("instruction_showed_upd2", false);
    }

    @Override
    public void setTutorialShowed() {
        sharedPreferences.edit().putBoolean("instruction_showed_upd2", true).apply();
    }

}
