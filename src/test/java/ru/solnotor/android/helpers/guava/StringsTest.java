/*
 * Checks that Strings.shieldSpecialCharacters escapes text the way form-style URL encoding does.
 */
package ru.solnotor.android.helpers.guava;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Feed filter values go into query strings through shieldSpecialCharacters. */
public class StringsTest {

    @Test
    public void shieldsQueryCharactersAndCyrillic() {
        // Reserved characters become %XX escapes and a space becomes a plus sign.
        assertEquals("a%26b%3Dc+d%3F", Strings.shieldSpecialCharacters("a&b=c d?"));
        // Cyrillic letters come out as percent-escaped UTF-8 bytes.
        assertEquals("%D0%BC%D0%B8%D1%80%231", Strings.shieldSpecialCharacters("мир#1"));
        // A null value is accepted and gives an empty string.
        assertEquals("", Strings.shieldSpecialCharacters(null));
    }
}
