/*
 * Source of the current time as both Calendar and Joda DateTime.
 */
package android.mysalesteam.ru.ordermodule.utils;

import java.util.Calendar;

import org.joda.time.DateTime;

public interface IDateProvider {

    Calendar nowCalendar();
    DateTime now();
}
