/*
 * An IOException for an agreement already confirmed, built from a message or by wrapping another
 * IOException.
 */
package ru.solnotor.android.providers;

import java.io.IOException;

public class AlreadyConfirmedAgreementException extends IOException {

    public AlreadyConfirmedAgreementException(String errorMessage) {
        super(errorMessage);
    }

    public AlreadyConfirmedAgreementException(IOException e) {
        super(e);
    }
}
