/*
 * Turns the synchronized clock's current time into either a Calendar or a Joda DateTime.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.mysalesteam.ru.ordermodule.OrderKit;

import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * The current time from the app's synchronized clock.
 */
public class DateProvider implements IDateProvider {

    private final OrderKit.OrderSynchronizedDateTime mDateTime;

    public DateProvider(OrderKit.OrderSynchronizedDateTime dateTime) {
        mDateTime = dateTime;
    }

    @Override
    public Calendar nowCalendar() {
        // Calendar.getInstance uses the device's default time zone and locale. Only the instant is
        // replaced, so the calendar's fields are read in the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mDateTime.nowMillis());
        return calendar;
    }

    @Override
    public DateTime now() {
        return mDateTime.now();
    }
}
