/*
 * Gson fills this class from a login reply: whether a second factor is required, and the repeat
 * timeout, which stays false and 0 when the JSON lacks those keys.
 */
package ru.solnotor.android.models.json.auth;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("second_factor_required")
    private boolean secondFactorRequired;

    @SerializedName("repeat_timeout")
    private int repeatTimeoutSec;

    public boolean isSecondFactorRequired() {
        return secondFactorRequired;
    }

    public int getRepeatTimeoutSec() {
        return repeatTimeoutSec;
    }
}
