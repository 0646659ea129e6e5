/*
 * Formats prices as currency text for a chosen currency, using that currency's locale for grouping
 * and decimals and a fixed symbol. For the ruble it also attaches a span carrying a typeface
 * loaded from the "rouble.ttf" asset, which format applies to the last character of the text. One
 * instance is shared; the context and currency of the first getInstance call fix the format until
 * clear() drops it.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.MetricAffectingSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class PriceFormatter {

    private static PriceFormatter sPriceFormatter;

    private DecimalFormat mDecimalFormat;
    /**
     * Null for the dollar, so no span is applied then.
     */
    private MetricAffectingSpan mCurrencyTypeface;

    public enum Currency {
        RU_RUBLE,
        US_DOLLAR,
        DEFAULT
    }

    public static PriceFormatter getInstance(Context context, Currency currency) {
        if (sPriceFormatter == null) {
            sPriceFormatter = new PriceFormatter(context, currency);
        }
        return sPriceFormatter;
    }

    private PriceFormatter(Context context, Currency currency) {
        LocalizedCurrencySymbol localizedCurrencySymbol = getLocalizedSymbol(context, currency);
        mCurrencyTypeface = localizedCurrencySymbol.getCurrencyTypeface();
        // The cast relies on the currency instance for these locales being a DecimalFormat.
        mDecimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(localizedCurrencySymbol.getLocale());
        // The symbols object is a copy, so after the change it must be set back on the format.
        DecimalFormatSymbols decimalFormatSymbols = mDecimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol(localizedCurrencySymbol.getCurrencySymbol());
        mDecimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
    }

    public SpannableStringBuilder format(float value) {
        // The float is widened and rounded to the locale's currency digits, e.g. 1234.5 in en_US
        // gives $1,234.50.
        String formatted = mDecimalFormat.format(value);
        SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
        if (mCurrencyTypeface != null) {
            // Apply the currency typeface to the last character (the currency symbol)
            builder.setSpan(mCurrencyTypeface, builder.length() - 1, builder.length(), 0);
        }
        return builder;
    }

    private LocalizedCurrencySymbol getLocalizedSymbol(Context context, Currency currency) {
        // DEFAULT builds the same result as RU_RUBLE.
        switch (currency) {
            case RU_RUBLE:
                // The font is read from the app's assets each time an instance is built.
                Typeface currencyTypeface = Typeface.createFromAsset(context.getAssets(), "rouble.ttf");
                MetricAffectingSpan currencySpan = new CurrencyTypefaceSpan(currencyTypeface);
                Locale ruRU = new Locale("ru", "RU");
                return new LocalizedCurrencySymbol(currencySpan, "₽", ruRU);
            case US_DOLLAR:
                Locale enUS = new Locale("en", "US");
                return new LocalizedCurrencySymbol(null, "$", enUS);
            case DEFAULT:
                Typeface defaultTypeface = Typeface.createFromAsset(context.getAssets(), "rouble.ttf");
                MetricAffectingSpan defaultSpan = new CurrencyTypefaceSpan(defaultTypeface);
                Locale defaultLocale = new Locale("ru", "RU");
                return new LocalizedCurrencySymbol(defaultSpan, "₽", defaultLocale);
        }
        Locale defaultLocale = new Locale("en", "US");
        return new LocalizedCurrencySymbol(null, "$", defaultLocale);
    }

    /**
     * The next getInstance then builds a new formatter with its own context and currency.
     */
    public static void clear() {
        sPriceFormatter = null;
    }

    private static class LocalizedCurrencySymbol {

        private MetricAffectingSpan currencyTypeface;
        private String currencySymbol;
        private Locale locale;

        LocalizedCurrencySymbol(MetricAffectingSpan currencyTypeface, String currencySymbol, Locale locale) {
            this.currencyTypeface = currencyTypeface;
            this.currencySymbol = currencySymbol;
            this.locale = locale;
        }

        MetricAffectingSpan getCurrencyTypeface() {
            return currencyTypeface;
        }

        String getCurrencySymbol() {
            return currencySymbol;
        }

        Locale getLocale() {
            return locale;
        }
    }
}
