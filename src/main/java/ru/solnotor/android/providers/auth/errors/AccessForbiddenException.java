/*
 * Checked exception for refused access, created with or without a detail message.
 */
package ru.solnotor.android.providers.auth.errors;

public class AccessForbiddenException extends Exception {

    public AccessForbiddenException() {
        super();
    }

    public AccessForbiddenException(String message) {
        super(message);
    }

}
