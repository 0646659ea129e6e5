/*
 * Checks DataCipher's round trip and its refusals: a randomised ciphertext, decryption by the same
 * key through DataCipher or OrderCipher, and a SecurityException for a wrong key or an altered
 * character.
 */
package ru.solnotor.android.helpers.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local data's encryption: only the key that wrote a value reads it back, and the order module shares it. */
@RunWith(RobolectricTestRunner.class)
public class DataCipherTest {

    @Test
    public void onlyTheSameKeyReadsWhatACipherWrote() {
        DataCipher cipher = new DataCipher("key-1");
        String encrypted = cipher.encrypt("visit report");
        // Two encryptions of the same text differ, so the output is not a fixed function of the
        // key and the text.
        assertNotEquals(encrypted, cipher.encrypt("visit report"));
        assertEquals("visit report", cipher.decrypt(encrypted));
        // OrderCipher built from the same key string reads what DataCipher wrote.
        assertEquals("visit report", new OrderCipher("key-1").decrypt(encrypted));

        // A wrong key gives a SecurityException rather than garbled text.
        assertThrows(SecurityException.class, () -> new DataCipher("key-2").decrypt(encrypted));
        // Changes the character at index 20 to A, or to B if it already was A, so exactly one
        // character differs; the ciphertext must be longer than 21 characters.
        String tampered = encrypted.substring(0, 20) + (encrypted.charAt(20) == 'A' ? 'B' : 'A') + encrypted.substring(21);
        assertThrows(SecurityException.class, () -> cipher.decrypt(tampered));
    }
}
