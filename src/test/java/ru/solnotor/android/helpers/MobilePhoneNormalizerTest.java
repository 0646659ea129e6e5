/*
 * Checks MobilePhoneNormalizer.normalize: Russian mobile numbers in the usual written forms become
 * +7 followed by ten digits, and any other login comes back unchanged.
 */
package ru.solnotor.android.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Sign-in compares the typed login with the saved one after normalisation. */
public class MobilePhoneNormalizerTest {

    private final MobilePhoneNormalizer normalizer = new MobilePhoneNormalizer();

    @Test
    public void russianMobileFormsBecomePlusSeven() {
        // A leading 8 becomes +7, and the brackets, spaces and dashes are dropped.
        assertEquals("+79001234567", normalizer.normalize("8 (900) 123-45-67"));
        assertEquals("+79001234567", normalizer.normalize("+7 900 123 45 67"));
        // Ten bare digits get +7 in front of them.
        assertEquals("+79001234567", normalizer.normalize("9001234567"));
        // Eleven digits starting with 7 gain only the plus.
        assertEquals("+70000000101", normalizer.normalize("70000000101"));
    }

    @Test
    public void otherLoginsStayAsTyped() {
        assertEquals("merch1@example.com", normalizer.normalize("merch1@example.com"));
        // Too few digits to be a mobile number, so the login is left as typed.
        assertEquals("12345", normalizer.normalize("12345"));
        // A number with another country code keeps its spaces.
        assertEquals("+44 20 7946 0958", normalizer.normalize("+44 20 7946 0958"));
    }
}
