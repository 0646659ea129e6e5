/*
 * An IllegalStateException that carries an int code instead of a message. The code is one of the
 * constants 0 to 5, each naming what must still be done: take a photo, fill the required
 * questionaries, fill at least one, or a combination of these.
 */
package ru.solnotor.android.models.baseReport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IllegalVisitStateException extends IllegalStateException {
    public static final int NO_ERROR = 0;
    public static final int FILL_REQUIRED_QUESTIONARIES = 1;
    public static final int MAKE_PHOTO_AND_FILL_REQUIRED_QUESTIONARIES = 2;
    public static final int FILL_AT_LEAST_ONE_QUESTIONARY = 3;
    public static final int MAKE_PHOTO_AND_FILL_AT_LEAST_ONE_QUESTIONARY = 4;
    public static final int MAKE_PHOTO = 5;

    /**
     * Stores whatever int is passed, because the constructor does not check that it is one of the
     * constants.
     */
    private @ExceptionType
    int exceptionType;

    public IllegalVisitStateException(@ExceptionType int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    /**
     * Source retention means the annotation is dropped at compile time and exists only for
     * tooling.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExceptionType {
    }
}
