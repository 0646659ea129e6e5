/*
 * Pairs an int id with a version string; getVersion never returns null.
 */
package ru.solnotor.android.models.json;

public class TradePointVersion {

    private int id;
    private String version;

    public int getId() {
        return id;
    }

    public String getVersion() {
        // An absent version maps to "", so callers can compare or print it without a null check.
        if (version == null) return "";
        return version;
    }
}
