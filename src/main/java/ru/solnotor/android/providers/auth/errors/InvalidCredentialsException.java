/*
 * Checked exception whose message names the login, e.g. "Invalid credentials for user : demo".
 */
package ru.solnotor.android.providers.auth.errors;

public class InvalidCredentialsException extends Exception {

    public InvalidCredentialsException(String login) {
        super("Invalid credentials for user : " + login);
    }

}
