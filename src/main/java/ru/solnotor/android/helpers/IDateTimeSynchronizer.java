/*
 * Supplies the current DateTime, so callers depend on this instead of reading the clock.
 */
package ru.solnotor.android.helpers;

import org.joda.time.DateTime;

public interface IDateTimeSynchronizer {
    DateTime now();
}
