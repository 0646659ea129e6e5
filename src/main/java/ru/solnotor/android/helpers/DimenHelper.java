package ru.solnotor.android.helpers;

import android.content.Context;
import android.util.TypedValue;

public class DimenHelper {

    /**
     * The given dp in whole pixels for the context's screen: 96 dp is 192 px at density 2.0.
     */
    public static int getPixelsFromDP(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
