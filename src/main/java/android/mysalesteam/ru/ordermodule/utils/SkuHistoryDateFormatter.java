package android.mysalesteam.ru.ordermodule.utils;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * The short date of a SKU's past order ("dd.MM"); the server gives ISO 8601.
 */
public class SkuHistoryDateFormatter {

    public String formatForUI(String date, Locale locale) {
        try {
            return DateTime.parse(date).toString(DateTimeFormat.forPattern("dd.MM").withLocale(locale));
        } catch (RuntimeException e) {
            return GuavaSubstitute.nullToEmpty(date);
        }
    }
}
