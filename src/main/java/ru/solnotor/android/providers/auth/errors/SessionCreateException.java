/*
 * Checked exception for a failed session creation, always carrying a caller-supplied message.
 */
package ru.solnotor.android.providers.auth.errors;

public class SessionCreateException extends Exception {

    public SessionCreateException(String message) {
        super(message);
    }

}
