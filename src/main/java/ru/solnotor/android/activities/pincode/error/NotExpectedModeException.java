/*
 * Unchecked error whose message names a pin code mode that was not expected.
 */
package ru.solnotor.android.activities.pincode.error;

import ru.solnotor.android.activities.pincode.Mode;

public class NotExpectedModeException extends RuntimeException {
    public NotExpectedModeException(Mode mode) {
        super("Not expected mode: " + mode);
    }
}
