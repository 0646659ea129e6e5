package ru.solnotor.android.helpers.security;

/**
 * The user's PIN and the PIN session: a session starts when the PIN is entered or set, and
 * expires when the app has stayed in the background longer than the session timeout.
 */
public interface IPinStorage {

    boolean hasPin();

    boolean checkPin(String pin);

    void setPin(String pin);

    void removePin();

    void startPinSession();

    void pausePinSession();

    boolean isPinSessionExpired();
}
