/*
 * Checked exception with no message, created only through its no-argument constructor.
 */
package ru.solnotor.android.providers.auth.errors;

public class TwoFactorAuthDisabledException extends Exception {

    public TwoFactorAuthDisabledException() {
        super();
    }

}
