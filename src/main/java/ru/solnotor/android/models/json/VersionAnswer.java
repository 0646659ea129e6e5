/*
 * Response model for a version check. It keeps its own code and status rather than extending
 * DefaultMstAnswer. code and status have setters, so they can be filled after parsing, while major
 * is read-only.
 */
package ru.solnotor.android.models.json;

public class VersionAnswer {
    private int code;
    private boolean major;
    private boolean updates;
    private String status;

    public int getCode() {
        return code;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public boolean isMajor() {
        return major;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
