/*
 * Shared request codes with distinct values, so returning results can be told apart.
 */
package ru.solnotor.android.helpers;

public class GlobalRequestCodes {
    public final static int REQUEST_CHECK_PLAY_SERVICES = 10001;
    public final static int REQUEST_CHECK_LOCATION_SETTINGS = 10002;

    private GlobalRequestCodes() {
    }
}
