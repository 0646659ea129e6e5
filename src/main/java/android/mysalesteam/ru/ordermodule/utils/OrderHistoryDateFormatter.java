package android.mysalesteam.ru.ordermodule.utils;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * The date of a sent order ("dd.MM.yyyy"); the server gives ISO 8601.
 */
public class OrderHistoryDateFormatter {

    public String formatForUI(String date, Locale locale) {
        try {
            return DateTime.parse(date).toString(DateTimeFormat.forPattern("dd.MM.yyyy").withLocale(locale));
        } catch (RuntimeException e) {
            return GuavaSubstitute.nullToEmpty(date);
        }
    }
}
