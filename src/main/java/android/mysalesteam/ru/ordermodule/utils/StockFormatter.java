/*
 * Builds the stock text from an amount, a unit and an optional date. It picks one of two string
 * resources depending on whether the date could be read. One shared instance keeps the application
 * context for looking up the resources.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The stock line of a SKU: the amount with its unit and, when known, the date it was counted
 * ("yyyy-MM-dd" from the server, shown in the store's time zone).
 */
public class StockFormatter {

    private static StockFormatter instance;

    private final Context mContext;

    private StockFormatter(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived instance
        // does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized StockFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new StockFormatter(context);
        }
        return instance;
    }

    public String format(int stock, String unit, String stockDate, TimeZone timeZone) {
        // A null unit leaves a trailing space. For example, stock 5 with a null unit gives "5 ".
        String amount = stock + " " + GuavaSubstitute.nullToEmpty(unit);
        String date = formatDate(stockDate, timeZone);
        return date == null
                ? mContext.getString(R.string.order_stock, amount)
                : mContext.getString(R.string.order_stock_on_date, amount, date);
    }

    /**
     * Returns null for a null, empty or unreadable date, and format then uses the text without a
     * date. A "yyyy-MM-dd" string comes back as day.month, two digits each.
     */
    private String formatDate(String stockDate, TimeZone timeZone) {
        if (GuavaSubstitute.isNullOrEmpty(stockDate)) {
            return null;
        }
        try {
            // New formatters are made on every call rather than kept in fields, because
            // SimpleDateFormat holds mutable state while it works.
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat out = new SimpleDateFormat("dd.MM", Locale.getDefault());
            // Parsing and formatting in the same zone keeps the day from shifting. With a null
            // zone, both use the device's default zone, which gives the same day.
            if (timeZone != null) {
                in.setTimeZone(timeZone);
                out.setTimeZone(timeZone);
            }
            Date date = in.parse(stockDate);
            return out.format(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
