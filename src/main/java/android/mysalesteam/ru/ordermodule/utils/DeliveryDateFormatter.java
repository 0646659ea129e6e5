/*
 * Turns a delivery Calendar into text for display and for the server, falling back to a US locale
 * when none is given.
 */
package android.mysalesteam.ru.ordermodule.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DeliveryDateFormatter {

    /**
     * Any failure, such as a null date, returns the fallback text; a null or empty defaultValue is
     * replaced by the fixed English message.
     */
    public String formatForUI(Calendar date, String defaultValue, Locale locale) {
        String defValue = defaultValue;
        try {
            Locale outLocale = locale != null ? locale : Locale.US;
            defValue = GuavaSubstitute.isNullOrEmpty(defaultValue) ? "Delivery date isn't set" : defaultValue;
            // Gives the day without padding, the full month name and the short weekday.
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM, EEE", outLocale);
            return dateFormat.format(date.getTime());
        } catch (Exception ignore) {
            return defValue;
        }
    }

    public String formatForServer(Calendar date, Locale locale) {
        try {
            Locale outLocale = locale != null ? locale : Locale.US;
            // Gives a zero-padded day, month and four-digit year separated by dots; any failure
            // returns null.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", outLocale);
            return dateFormat.format(date.getTime());
        } catch (Exception ex) {
            return null;
        }
    }

    public String formatForServerWithTime(Calendar date, Locale locale) {
        Locale outLocale = locale != null ? locale : Locale.US;
        final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", outLocale);
        // Uses the calendar's own zone so the time and numeric offset (e.g. +0300) match the
        // calendar and not the device default; a null date throws here.
        isoDateFormat.setTimeZone(date.getTimeZone());
        return isoDateFormat.format(date.getTime());
    }
}
