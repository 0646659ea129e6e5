/*
 * Shared network timeout values; the modern-locations value is ten times the default.
 */
package ru.solnotor.android.providers;

public final class NetworkConstants {

    public static final long DEFAULT_TIMEOUT = 60L;
    public static final long TRADEPOINT_TIMEOUT = 90L;
    public static final long PHOTO_SENDER_TIMEOUT = 90L;
    public static final long MODERN_LOCATIONS_TIMEOUT = 600L;

}
