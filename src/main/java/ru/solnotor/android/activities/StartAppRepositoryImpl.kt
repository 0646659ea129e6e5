/*
 * Answers MainActivityVM's start-up checks from stored preferences, the cached authorization
 * session and the current user agreement string resource.
 */
package ru.solnotor.android.activities

import javax.inject.Inject

import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.helpers.Prefs
import ru.solnotor.android.models.json.Session
import ru.solnotor.android.providers.auth.Authorization

class StartAppRepositoryImpl @Inject constructor() : StartAppRepository {
    /**
     * If the stored appVersion equals this literal, returns the stored update flag. Otherwise it
     * saves the literal and clears the flag, so the first launch after the version changes never
     * asks for an update.
     */
    override fun isUpdateRequired(): Boolean{
        return if (Prefs.appVersion == "1.6.64") {
            Prefs.isUpdateRequired
        } else {
            Prefs.appVersion = "1.6.64"
            Prefs.isUpdateRequired = false
            false
        }
    }

    override fun isAuthDone(): Boolean {
        return Authorization.isAuthDone()
    }

    override fun getLastCachedSession(): Session? {
        return Authorization.getLastCachedSession()
    }

    override fun clearAuthorization() {
        Authorization.clearSession()
    }

    /**
     * A null agreementVersions list counts as confirmed; otherwise the list must contain the
     * current agreement string.
     */
    override fun isAgreementConfirmed(session: Session): Boolean {
        return session.agreementVersions == null
                || session.agreementVersions.contains(App.getInstance().getString(R.string.config_current_user_agreement))
    }

    /**
     * No cached session means no PIN is required.
     */
    override fun isPinRequired(): Boolean {
        return Authorization.getLastCachedSession()?.isPinRequired ?: false
    }
}
