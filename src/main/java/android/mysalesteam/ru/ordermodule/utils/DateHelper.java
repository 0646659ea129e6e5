/*
 * Thin wrappers over the system clock, default and named time zones, plus a check whether two
 * calendars fall on the same calendar day.
 */
package android.mysalesteam.ru.ordermodule.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateHelper {

    public Calendar getCurrentDate() {
        return Calendar.getInstance();
    }

    public TimeZone getCurrentTimeZone() {
        return TimeZone.getDefault();
    }

    /**
     * An unknown id yields the GMT zone, not null.
     */
    public TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }

    /**
     * The month is zero-based as in Calendar, so 0 is January; the time part is midnight.
     */
    public Calendar createDate(int year, int month, int dayOfMonth) {
        Calendar outCalendar = new GregorianCalendar(year, month, dayOfMonth);
        outCalendar.setTimeZone(getCurrentTimeZone());
        return outCalendar;
    }

    /**
     * Fields are read in each calendar's own time zone, so the same instant can compare as
     * different days across zones.
     */
    public boolean isTheSameDay(Calendar one, Calendar other) {
        int yearOne = one.get(Calendar.YEAR);
        int monthOne = one.get(Calendar.MONTH);
        int dayOne = one.get(Calendar.DAY_OF_MONTH);
        int yearTwo = other.get(Calendar.YEAR);
        int monthTwo = other.get(Calendar.MONTH);
        int dayTwo = other.get(Calendar.DAY_OF_MONTH);

        return yearOne == yearTwo && monthOne == monthTwo && dayOne == dayTwo;
    }
}
