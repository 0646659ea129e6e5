/*
 * An IllegalArgumentException subtype carrying only a message, so the catch in Questionary.isReady
 * also covers it.
 */
package ru.solnotor.android.models.baseReport;

public class IllegalPhotoCountException extends IllegalArgumentException {
    public IllegalPhotoCountException(String s) {
        super(s);
    }
}
