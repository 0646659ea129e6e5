/*
 * Checks DateTimeDeserializer, registered on Gson for DateTime, in both directions. It reads ISO
 * strings with an offset, a space-separated form with a compact offset, and numeric epoch
 * milliseconds; an empty string reads as null. It writes ISO with milliseconds and the offset, and
 * an unknown string form throws JsonParseException.
 */
package ru.solnotor.android.commonslib.util.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

/** The app's Gson reads the server's dates and stores visits' times through this adapter. */
public class DateTimeDeserializerTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeDeserializer()).create();

    /**
     * Wrapper that gives the adapter a DateTime field to fill or write.
     */
    static class Times {
        DateTime at;
    }

    /**
     * Embeds the fragment as the value of "at"; for example read("\"\"") parses {"at": ""}.
     */
    private DateTime read(String json) {
        return gson.fromJson("{\"at\": " + json + "}", Times.class).at;
    }

    @Test
    public void readsServerFormsKeepingTheirOffset() {
        DateTime iso = read("\"2024-01-10T09:00:00+03:00\"");
        // 09:00 at +03:00 is 06:00 UTC; the instant matches, and the parsed value keeps the +03:00
        // zone rather than switching to UTC.
        assertEquals(new DateTime(2024, 1, 10, 6, 0, DateTimeZone.UTC).getMillis(), iso.getMillis());
        assertEquals(DateTimeZone.forOffsetHours(3), iso.getZone());
        assertEquals(iso.getMillis(), read("\"2024-01-10 09:00:00 +0300\"").getMillis());
        assertEquals(1704866400000L, read("1704866400000").getMillis());
        assertNull(read("\"\""));
    }

    @Test
    public void writesWhatItReadsBack() {
        Times times = new Times();
        times.at = new DateTime(2024, 1, 10, 9, 15, 30, 250, DateTimeZone.forOffsetHours(3));
        String json = gson.toJson(times);
        // Written with milliseconds and the value's own offset, and reading that string back gives
        // the same instant.
        assertEquals("{\"at\":\"2024-01-10T09:15:30.250+03:00\"}", json);
        assertEquals(times.at.getMillis(), gson.fromJson(json, Times.class).at.getMillis());
    }

    @Test(expected = JsonParseException.class)
    public void rejectsUnknownForms() {
        read("\"10/01/2024\"");
    }
}
