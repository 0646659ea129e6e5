/*
 * Converts dates between Joda DateTime or java.util.Date values and strings in fixed patterns, for
 * screen labels, server requests and parsing server replies. Most methods build a new formatter on
 * each call from a pattern constant. A Joda formatter prints in the DateTime's own zone unless it
 * is given another one. SimpleDateFormat-based methods use the device's default zone, except
 * getServerDateFormat, which is set to UTC. Today, tomorrow and log stamps come from
 * DateTimeSynchronizer.now(), the clock corrected by the stored server shift. Question answers are
 * parsed by trying several server formats in turn.
 */
package ru.solnotor.android.helpers;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.solnotor.android.R;
import ru.solnotor.android.commonslib.util.datetime.FormatsKt;

public class DateHelper {
    public final static String DATE_WITH_TIME = "dd MMMM, HH:mm";
    private final static String QUESTION_ANSWER_DATE_FORMAT = "dd MMMM yyyy";
    private final static String DEADLINE_DATE_FORMAT = "dd MMMM yyyy, HH:mm";
    private final static String PRINTABLE_DATE_FORMAT = "dd.MM.yyyy";
    private final static String PRINTABLE_TIME_FORMAT = "HH:mm:ss";
    private final static String PRINTABLE_TIME_FORMAT_WITHOUT_SECONDS = "HH:mm";
    public final static String DATE_FORMAT_TZ_ONE_LINE = "dd.MM.yyyy HH:mm '(GMT'ZZ')'";
    public final static String DATE_FORMAT_TZ_TWO_LINES = "dd.MM.yyyy \nHH:mm '(GMT'ZZ')'";
    private final static String PHOTO_DATE_STAMP_FORMAT = "dd MMMM yyyy, HH:mm zzz";

    /**
     * Uses the same "dd MMM HH:mm" pattern as getHotlineFormatter, so wall and hotline dates look
     * alike; the month is abbreviated, unlike getWallDateString.
     */
    public static String getWallCreateDateString(@NonNull DateTime dateTime) {
        return  getHotlineFormatter().print(dateTime);
    }

    public static String getWallDateString(DateTime dateTime) {
        return DateTimeFormat.forPattern("d MMMM").print(dateTime); // апреля
    }

    public static String getWallTimeString(DateTime dateTime) {
        return DateTimeFormat.forPattern("HH:mm").print(dateTime);
    }

    public static String getTaskTimeString(DateTime dateTime) {
        return DateTimeFormat.forPattern("dd MMM HH:mm").print(dateTime);
    }

    /**
     * SimpleDateFormat renders the instant in the device default zone, not the DateTime's zone;
     * getDateTimeFromTechnicalFormat parses the same pattern back into the default zone.
     */
    public static String getServerKpiDate(DateTime dateTime) {
        return new SimpleDateFormat(FormatsKt.SERVER_DATE_FORMAT_3).format(new Date(dateTime.getMillis()));
    }

    public static DateTime getDateTimeFromTechnicalFormat(String date) {
        return DateTimeFormat.forPattern(FormatsKt.SERVER_DATE_FORMAT_3).parseDateTime(date);
    }

    public static String getStringWithPrintableFormat(DateTime dateTime) {
        return DateTimeFormat.forPattern(PRINTABLE_DATE_FORMAT).print(dateTime);
    }

    /**
     * The month is moved first, then the day is clamped to that month's last day in the default
     * zone, keeping the time of day; e.g. 2024-01-15 10:00 with 1 month gives 2024-02-15, then
     * 2024-02-29 10:00, which is 45 days; 0 months counts to the end of the start month.
     */
    public static int getDaysBetweenStartDateAndLastDayOfSelectedMonth(DateTime startDate, int addingMonths) {
        DateTime endDate = startDate.plusMonths(addingMonths);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endDate.getMillis());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        endDate = new DateTime(calendar.getTimeInMillis());

        return Days.daysBetween(startDate, endDate).getDays();
    }

    public static String getDaysChartLabelDate(DateTime dateTime) {
        return new SimpleDateFormat("dd.MM").format(new Date(dateTime.getMillis()));
    }

    public static String getServerDate(Date dateForRequest) {
        // A null date gives the literal "undefined" instead of throwing; the DateTime overload and
        // getDateWithTime do the same.
        if (dateForRequest == null) {
            return "undefined";
        }
        return getServerDateFormat().format(dateForRequest);
    }

    /** Метод служит для преобразования Даты в импровизированном формате (принятом
     * на сервере), в GMT времени.  */
    public static String getServerDate(DateTime dateForRequest) {
        if (dateForRequest == null) {
            return "undefined";
        }
        return getServerDateFormat().format(dateForRequest.toDate());
    }

    /** Метод служит для преобразования Даты в строковый формат
     * в часовом поясе устройства.  */
    @SuppressLint("SimpleDateFormat")
    public static String getDateWithTime(DateTime dateTime) {
        if (dateTime == null) {
            return "undefined";
        }
        // Formats the instant in the device zone regardless of the DateTime's own zone, with month
        // names from the default locale.
        SimpleDateFormat format = new SimpleDateFormat(DEADLINE_DATE_FORMAT);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(dateTime.toDate());
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getServerDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(FormatsKt.SERVER_DATE_FORMAT); // Формат для сервера
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** ISO8601 */
    public static DateTime parseDateTimeFromServerWithDeviceTimeZone(String stringDate) {
        // Without withOffsetParsed, the offset in the string only fixes the instant; the result is
        // moved into the formatter's default zone, that of the device.
        return DateTimeFormat.forPattern(FormatsKt.DATE_FORMAT_ISO_8601).parseDateTime(stringDate);
    }

    /** ISO8601 */
    public static DateTime parseDateTimeFromServerWithServerTimezone(String stringDate, String timeZoneName) {
        // DateTimeZone.forID throws IllegalArgumentException for an unknown zone id, and that
        // exception reaches the caller.
        DateTimeZone dateTimeZone = DateTimeZone.forID(timeZoneName);

        return DateTimeFormat.forPattern(FormatsKt.DATE_FORMAT_ISO_8601)
                .withZone(dateTimeZone)
                .parseDateTime(stringDate);
    }

    public static DateTime parseDateTimeFromServer(String isoString) {
        return fromIso8601(isoString);
    }

    public static DateTime fromIso8601(String dis) {
        // withOffsetParsed makes the result carry the offset written in the string, so printing it
        // again shows the sender's wall-clock time, not the device's.
        return DateTimeFormat.forPattern(FormatsKt.DATE_FORMAT_ISO_8601).withOffsetParsed().parseDateTime(dis);
    }

    public static String toIso8601(DateTime dis) {
        return DateTimeFormat.forPattern(FormatsKt.DATE_FORMAT_ISO_8601).print(dis);
    }

    public static String toQuestionAnswer(DateTime dis) {
        return DateTimeFormat.forPattern(QUESTION_ANSWER_DATE_FORMAT).print(dis);
    }

    public static String toQuestionAnswerTime(DateTime dis) {
        return DateTimeFormat.forPattern("HH:mm").print(dis);
    }

    public static String getTodayServerDateString() {
        // Uses the server-corrected clock, so the date can differ from the device calendar near
        // midnight when the clocks disagree.
        DateTime now = DateTimeSynchronizer.now();
        return DateTimeFormat.forPattern(PRINTABLE_DATE_FORMAT).print(now);
    }

    public static String getTomorrowServerDateString() {
        DateTime now = DateTimeSynchronizer.now().plusDays(1);
        return DateTimeFormat.forPattern(PRINTABLE_DATE_FORMAT).print(now);
    }

    /**
     * Hours are counted separately so they can pass 24, and UTC printing keeps the device offset
     * out of minutes and seconds; e.g. 3,725,000 ms gives "1" + ":02:05", and 125,000 ms gives
     * "02:05".
     */
    public static String getVisitTimerLabel(long timeInMilis) {
        long hours = TimeUnit.MILLISECONDS.toHours(timeInMilis);
        if (hours < 1) {
            return DateTimeFormat.forPattern("mm:ss").withZoneUTC().print(timeInMilis);
        } else {
            return hours + DateTimeFormat.forPattern(":mm:ss").withZoneUTC().print(timeInMilis);
        }
    }

    /*
    Форматтер даты для горящей линии
     */
    public static DateTimeFormatter getHotlineFormatter() {
        return DateTimeFormat.forPattern("dd MMM HH:mm");
    }

    /**
     * метод получения даты без учета устройства
     * */
    public static String getDateWithoutDeviceTimezone(String date, String format) {
        // The parsed value keeps the server's offset, so the output shows the server's local time
        // whatever the device zone is.
        DateTime mDateTimeFromServer = DateTimeFormat.forPattern(FormatsKt.DATE_FORMAT_ISO_8601).withOffsetParsed().parseDateTime(date);
        return DateTimeFormat.forPattern(format).print(mDateTimeFromServer);
    }
    /**
     * 135 minutes gives the hour plural for 2 followed by the minute plural for 15; 120 gives only
     * the hour text with a trailing space; zero or negative input gives an empty string.
     */
    public static String getFormattedPeriod(Resources resources, int timeInMinutes) {
        int hours = timeInMinutes / 60;
        int minuts = timeInMinutes % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(resources.getQuantityString(R.plurals.plural_hour, hours, hours));
            sb.append(" ");
        }
        if (minuts > 0) {
            sb.append(resources.getQuantityString(R.plurals.plural_minute, minuts, minuts));
        }
        return sb.toString();
    }
    public static String getDateStringForLog(DateTime dateTime) {
        // Stamps DateTimeSynchronizer.now() with a pattern made only of digits and underscores,
        // with no spaces or colons.
        return DateTimeFormat.forPattern("___yyyy_MM_dd___HH_mm_ss").print(DateTimeSynchronizer.now());
    }

    public static String formatDateStringForTask(String dateString, String dateFormat) {
        // Both formats use the default zone, so the wall-clock time is kept; unparsable input
        // prints the stack trace and returns an empty string.
        SimpleDateFormat fromSimpleFormat = new SimpleDateFormat(FormatsKt.SERVER_DATE_FORMAT_3);
        SimpleDateFormat resultSimpleDateFormat = new SimpleDateFormat(dateFormat);
        try {
            Date date = fromSimpleFormat.parse(dateString);
            return resultSimpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDateString(String sourceString, String sourceFormat, String resultFormat) {
        try {
            SimpleDateFormat sourceSimpleDateFormat = new SimpleDateFormat(sourceFormat);
            SimpleDateFormat resultSimpleDateFormat = new SimpleDateFormat(resultFormat);
            // The catch covers any exception, including a bad pattern or null input, and every
            // such failure ends in an empty string.
            return resultSimpleDateFormat.format(sourceSimpleDateFormat.parse(sourceString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhotoDateStamp(DateTime now) {
        // The zzz field prints the short name of the DateTime's own zone.
        return DateTimeFormat.forPattern(PHOTO_DATE_STAMP_FORMAT).print(now);
    }


    /*
    Методы для преобразования времени ответа на вопрос при повторном открытии задачи мерчандайзера
     */

    public static String convertMerchAnswerDateType(String previousAnswerValue) {
        // Starts from the raw value, so if parsing fails the caller gets back the original text
        // unchanged.
        String answerDate = previousAnswerValue;
        try {
            DateTime previousDate = parseDateTypeQuestionAnswer(previousAnswerValue);
            answerDate = DateTimeFormat.forPattern(PRINTABLE_DATE_FORMAT).withOffsetParsed().print(previousDate);

        } catch (Exception ignored) {}
        return answerDate;
    }

    public static String convertMerchAnswerTimeType(String previousAnswerValue) {
        String answerTime = previousAnswerValue;
        try {
            DateTime previousDate = parseDateTypeQuestionAnswer(previousAnswerValue);
            // Same flow as convertMerchAnswerDateType, but only the time with seconds is kept.
            answerTime = DateTimeFormat.forPattern(PRINTABLE_TIME_FORMAT).withOffsetParsed().print(previousDate);

        } catch (Exception ignored) {}
        return answerTime;
    }

    public static DateTime parseTimeTypeQuestionAnswer(String time) {
        // Returns null when the text does not match "HH:mm"; fields absent from the pattern take
        // Joda's defaults.
        DateTime parcedTime = null;
        try {
            parcedTime = DateTimeFormat.forPattern(PRINTABLE_TIME_FORMAT_WITHOUT_SECONDS)
                    .withOffsetParsed()
                    .parseDateTime(time);

        } catch (Exception ignored) {}
        return parcedTime;
    }

    public static DateTime parseDateTypeQuestionAnswer(String date) {
        DateTime parcedDate;
        // Tries the third server format, then ISO 8601, then the plain server format; only
        // IllegalArgumentException moves on to the next try, and a failure of the last one reaches
        // the caller.
        try {
            parcedDate = DateTimeFormat.forPattern(FormatsKt.SERVER_DATE_FORMAT_3)
                    .withOffsetParsed()
                    .parseDateTime(date);
        } catch (IllegalArgumentException e) {
            try {
                parcedDate = fromIso8601(date);
            } catch (IllegalArgumentException e1){
                parcedDate = DateTimeFormat.forPattern(FormatsKt.SERVER_DATE_FORMAT) // Формат для сервера
                        .withOffsetParsed()
                        .parseDateTime(date);
            }
        }
        return parcedDate;
    }

    @NonNull
    public static String formatDateTypeQuestionAnswer(DateTime date) {
        // Prints the pattern tried first by parseDateTypeQuestionAnswer, so its output parses on
        // that first attempt.
        return DateTimeFormat.forPattern(FormatsKt.SERVER_DATE_FORMAT_3).print(date);
    }

    public static long calcDurationMinutes(DateTime startTime, DateTime stopTime){
        // Standard minutes are truncated, so 10:00:00 to 10:05:59 gives 5; 30 seconds gives 0 and
        // a stop before the start gives a negative value, and both are raised to 1.
        Duration duration = new Duration(startTime,stopTime);
        long durationInMinutes = duration.getStandardMinutes();
        return Math.max(durationInMinutes, 1); // anyway must be more then 0
    }
}
