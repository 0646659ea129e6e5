package ru.solnotor.android.helpers.guava;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Strings {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    /**
     * True when any of the strings is null or empty.
     */
    public static boolean containsNullOrEmpty(String... strings) {
        for (String string : strings) {
            if (isNullOrEmpty(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encodes a value for a URL query: "a&b c" gives "a%26b+c", Cyrillic goes as UTF-8 escapes.
     */
    public static String shieldSpecialCharacters(String value) {
        try {
            return URLEncoder.encode(nullToEmpty(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
