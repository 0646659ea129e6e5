package ru.solnotor.android.helpers;

import android.content.Context;

import java.math.BigDecimal;

import ru.solnotor.android.R;

public class StatisticsUtils {

    /**
     * new BigDecimal(double) takes the exact binary value, e.g. 0.1 is slightly above 0.1.
     * roundingMode is one of BigDecimal's int constants.
     */
    public static double round(double value, int placeS, int roundingMode) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(placeS, roundingMode);
        return bd.doubleValue();
    }

    /**
     * Преобразует десятичное дробное значение в строку с указание часов и минут.
     * Пример: 7.75 -> "7:45" с сокращением часов
     *
     * @param context       {@link Context}
     * @param decimalString число с плавающей запятой в виде строки
     * @return время в строковом формате
     */
    public static String convertDecimalToTime(Context context, String decimalString) {
        // Throws NumberFormatException for non-numeric text.
        double decimal = Double.parseDouble(decimalString);
        return convertDecimalToTime(context, decimal);
    }

    /**
     * Преобразует десятичное дробное значение в строку с указание часов и минут.
     * Пример: 7.75 -> "7:45" с сокращением часов
     *
     * @param context {@link Context}
     * @param decimal число с плавающей запятой
     * @return время в строковом формате
     */
    public static String convertDecimalToTime(Context context, double decimal) {
        StringBuilder result = new StringBuilder("");

        // Hours are floored: 7.75 gives 7.
        int hours = (int) (round(decimal, 5, BigDecimal.ROUND_FLOOR));
        // Minutes are the ceiling of decimal*60 minus whole hours: 7.75*60 = 465, 465 - 420 = 45.
        // The int cast then drops any fraction: 7.999 gives 479.94, so 59.
        int minutes = (int) (round(decimal * 60, 5, BigDecimal.ROUND_CEILING)) - hours * 60;
        // A value just below a whole hour can round up to 60 minutes; carry it into the hours.
        if (minutes >= 60) {
            hours += minutes / 60;
            minutes %= 60;
        }

        return result
                .append(hours)
                .append(":")
                .append(minutes < 10 ? "0" : "")
                .append(minutes)
                .append(context.getString(R.string.hours_short))
                .toString();
    }
}
