/*
 * Callback that receives two byte counts whenever transfer progress changes.
 */
package ru.solnotor.android.providers;

public interface ProgressListener {

    public void onProgressChange(long totalBytes, long totalSize);
}
