/*
 * Immutable pair of the server's repeat timeout, in seconds, and the time it was received, in
 * milliseconds from TimeProvider. It is built from a normal login response or from a request-limit
 * error body.
 */
package ru.solnotor.android.providers.auth;

import com.google.gson.Gson;

import ru.solnotor.android.models.json.auth.SecondFactorRequestExceededResponse;
import ru.solnotor.android.providers.MstServerException;
import ru.solnotor.android.providers.TimeProvider;

public class SecondFactorParams {

    private final int repeatTimeoutSec;
    private final long previousRequestTime;

    /**
     * Accepts only SECOND_FACTOR_REQUEST_LIMIT_EXCEEDED errors and throws RuntimeException for any
     * other code. The exception message is parsed as the JSON body holding the timeout.
     */
    public static SecondFactorParams createFromError(MstServerException exception, Gson gson, TimeProvider timeProvider) {
        if (exception.getDefaultMstAnswer().getErrorCode() != Authorization.SECOND_FACTOR_REQUEST_LIMIT_EXCEEDED_ERROR_CODE) {
            throw new RuntimeException(String.format("An error code should be %s",
                    Authorization.SECOND_FACTOR_REQUEST_LIMIT_EXCEEDED_ERROR_CODE));
        }
        SecondFactorRequestExceededResponse response = gson.fromJson(exception.getMessage(), SecondFactorRequestExceededResponse.class);
        return new SecondFactorParams(response.getRepeatTimeoutSec(), timeProvider.currentTimeMillis());
    }

    public SecondFactorParams(int repeatTimeoutSec, long previousRequestTime) {
        this.repeatTimeoutSec = repeatTimeoutSec;
        this.previousRequestTime = previousRequestTime;
    }

    public int getRepeatTimeoutSec() {
        return repeatTimeoutSec;
    }

    public long getPreviousRequestTime() {
        return previousRequestTime;
    }
}
