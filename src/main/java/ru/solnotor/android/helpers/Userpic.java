/*
 * Chooses a deterministic pair of colours for a string from a flat array read as consecutive
 * pairs. The constructor requires a non-empty, even-length array. getColors sums the code points
 * of the first one or two characters and uses that sum to pick a pair.
 */
package ru.solnotor.android.helpers;

public class Userpic {
    private final int[] colors;

    public Userpic(int[] colors) {
        // The array reference is stored directly, so later changes by the caller show up in later
        // results.
        this.colors = colors;

        if (colors.length == 0) {
            throw new IllegalArgumentException("Colors must contain at least 2 items");
        }

        boolean isEven = colors.length % 2 == 0;

        if (!isEven) {
            throw new IllegalArgumentException("Colors must contain an even number of items");
        }
    }

    public int[] getColors(String string) {
        int[] colors = new int[2];

        int offset;
        int offset2;

        // An empty string always gets the first pair.
        if (string.isEmpty()) {
            offset = 0;
            offset2 = 1;
        } else {
            int sum;

            if (string.length() == 1) {
                sum = string.codePointAt(0);
            } else {
                int first = string.codePointAt(0);
                int second = string.codePointAt(1);
                sum = first + second;
            }

            // For example, with 6 colours (3 pairs) and "AB", 65 + 66 = 131 and 131 % 3 = 2, so
            // offset 4 selects colours 4 and 5.
            offset = (sum % (this.colors.length / 2)) * 2;
            offset2 = offset + 1;
        }

        colors[0] = this.colors[offset];
        colors[1] = this.colors[offset2];
        return colors;
    }
}
