package ru.solnotor.android.commonslib.util.datetime;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.lang.reflect.Type;

/**
 * Joda DateTime in JSON. Reads ISO 8601 ("2024-01-10T09:00:00+03:00", with or without
 * milliseconds, or a plain date), SERVER_DATE_FORMAT ("2024-01-10 09:00:00 +0300") and epoch
 * milliseconds; the offset read is kept as the value's zone. An empty string reads as null.
 * Writes ISO 8601 with milliseconds and offset, which it reads back to the same instant.
 */
public class DateTimeDeserializer implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    private static final DateTimeFormatter ISO_PARSER = ISODateTimeFormat.dateTimeParser().withOffsetParsed();
    private static final DateTimeFormatter SERVER_PARSER = DateTimeFormat.forPattern(FormatsKt.SERVER_DATE_FORMAT).withOffsetParsed();
    private static final DateTimeFormatter WRITER = ISODateTimeFormat.dateTime();

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonPrimitive()) {
            throw new JsonParseException("a date is expected, got " + json);
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return new DateTime(primitive.getAsLong());
        }
        String text = primitive.getAsString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return ISO_PARSER.parseDateTime(text);
        } catch (IllegalArgumentException isoError) {
            try {
                return SERVER_PARSER.parseDateTime(text);
            } catch (IllegalArgumentException e) {
                throw new JsonParseException("unknown date format: " + text, e);
            }
        }
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(WRITER.print(src));
    }
}
