/*
 * Response model adding to DefaultMstAnswer the feed items as a WallItem array under the "lenta"
 * key.
 */
package ru.solnotor.android.models.json;

import java.util.Arrays;

public class WallAnswer extends DefaultMstAnswer {

    private WallItem[] lenta;

    public WallItem[] getLenta() {
        return lenta;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a missing array and calls WallItem.toString for each
        // element.
        return "WallAnswer{" +
                "lenta=" + Arrays.toString(lenta) +
                '}';
    }

}
