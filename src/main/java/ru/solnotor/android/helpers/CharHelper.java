/*
 * Checks whether a character sequence is made up only of characters from a given set. DIGITS
 * supplies a ready set of the ten decimal digit characters.
 */
package ru.solnotor.android.helpers;

public class CharHelper {

    /**
     * Character.forDigit(d, 10) gives '0' through '9', so the array holds those ten chars in
     * order.
     */
    public static final char[] DIGITS = {
            Character.forDigit(0, 10),
            Character.forDigit(1, 10),
            Character.forDigit(2, 10),
            Character.forDigit(3, 10),
            Character.forDigit(4, 10),
            Character.forDigit(5, 10),
            Character.forDigit(6, 10),
            Character.forDigit(7, 10),
            Character.forDigit(8, 10),
            Character.forDigit(9, 10)};

    // Returns true only if every character of the sequence is one of the given chars
    public static boolean matchesAnyOf(char[] chars, CharSequence charSequence) {
        // The inner loop breaks on the first match. Reaching the last slot without a match returns
        // false: with DIGITS and "12a", 'a' fails at j = 9. An empty sequence returns true.
        for (int i = 0, length = charSequence.length(); i < length; i++) {
            char c = charSequence.charAt(i);
            for (int j = 0; j < chars.length; j++) {
                if (c == chars[j])
                    break;
                else if (j == chars.length - 1)
                    return false;
            }
        }
        return true;
    }
}
