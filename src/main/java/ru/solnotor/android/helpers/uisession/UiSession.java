/*
 * Two-step lifecycle contract, begin then finish, implemented by RestrictedUiSession.
 */
package ru.solnotor.android.helpers.uisession;

public interface UiSession {

    void begin();

    void finish();
}
