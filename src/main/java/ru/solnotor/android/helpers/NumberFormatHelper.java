/*
 * Formats an integer KPI value as a percentage in the given locale, so 42 becomes "42%".
 */
package ru.solnotor.android.helpers;

import java.util.Locale;

public final class NumberFormatHelper {

    private final Locale locale;

    public NumberFormatHelper(Locale locale) {
        this.locale = locale;
    }

    public String getKpiPercentValue(int value) {
        return String.format(locale, "%d%%", value);
    }
}
