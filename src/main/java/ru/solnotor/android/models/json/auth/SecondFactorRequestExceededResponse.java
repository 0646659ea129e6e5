/*
 * Gson fills this class with the repeat_timeout value of a reply; if the key is absent, the value
 * stays 0.
 */
package ru.solnotor.android.models.json.auth;

import com.google.gson.annotations.SerializedName;

public class SecondFactorRequestExceededResponse {

    @SerializedName("repeat_timeout")
    private int repeatTimeoutSec;

    public int getRepeatTimeoutSec() {
        return repeatTimeoutSec;
    }
}
