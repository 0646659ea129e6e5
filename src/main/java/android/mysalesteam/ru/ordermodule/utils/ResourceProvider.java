/*
 * Gives string-resource lookup through one shared Context.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.content.Context;

public class ResourceProvider {

    private final Context context;

    private static ResourceProvider INSTANCE = null;

    /**
     * The first context passed is kept; later contexts are ignored.
     */
    public static synchronized ResourceProvider getInstance(final Context context) {
        if (null == INSTANCE) {
            INSTANCE = new ResourceProvider(context);
        }
        return INSTANCE;
    }

    private ResourceProvider(Context ctx) {
        context = ctx;
    }

    public String getString(final int resId) {
        return context.getString(resId);
    }

    /**
     * Arguments fill the string's format placeholders.
     */
    public String getString(final int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }
}
