/*
 * Source of the current time in milliseconds, behind one method.
 */
package ru.solnotor.android.providers;

public interface TimeProvider {
    long currentTimeMillis();
}
