/*
 * Two null-handling helpers for strings. nullToEmpty returns any non-null string unchanged, an
 * empty one included.
 */
package android.mysalesteam.ru.ordermodule.utils;

public class GuavaSubstitute {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
}
