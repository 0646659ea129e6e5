package ru.solnotor.android.activities.pincode;

import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.auth.Authorization;

/**
 * What the PIN screen reads of the signed-in session.
 */
class PinCodeRepository implements PinCodeContract.Repository {

    /**
     * The server decides per user whether a PIN guards the app; no session means no PIN.
     */
    @Override
    public boolean isPinRequired() {
        Session session = Authorization.getLastCachedSession();
        return session != null && session.isPinRequired();
    }

    @Override
    public boolean isAuthDone() {
        return Authorization.isAuthDone();
    }
}
