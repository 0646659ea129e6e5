/*
 * A checked exception carrying a message about an existing app update.
 */
package ru.solnotor.android.providers;

public class AppUpdateExistException extends Exception {

    public AppUpdateExistException(String errorMessage) {
        super(errorMessage);
    }

}
