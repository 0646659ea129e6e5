package ru.solnotor.android.activities

import ru.solnotor.android.models.json.Session

/**
 * Startup checks used by MainActivityVM. A null session means nothing is cached, and startup then
 * stays at the location step.
 */
interface StartAppRepository {
    /** подходящая ли версия приложения
     * @return true - если необхимо обновление приложения
     */
    fun isUpdateRequired(): Boolean

    fun isAuthDone(): Boolean

    fun getLastCachedSession(): Session?

    fun clearAuthorization()

    fun isAgreementConfirmed(session: Session): Boolean

    fun isPinRequired(): Boolean
}
