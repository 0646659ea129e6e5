/*
 * Immutable outcome of openSession. The flag says whether a second factor is needed, and
 * AuthInteractor passes null params whenever the flag is false.
 */
package ru.solnotor.android.providers.auth;

public class LoginResult {
    private final boolean secondFactorRequired;
    private final SecondFactorParams secondFactorParams;

    LoginResult(boolean secondFactorRequired, SecondFactorParams secondFactorParams) {
        this.secondFactorRequired = secondFactorRequired;
        this.secondFactorParams = secondFactorParams;
    }

    public boolean isSecondFactorRequired() {
        return secondFactorRequired;
    }

    public SecondFactorParams getSecondFactorParams() {
        return secondFactorParams;
    }
}
