/*
 * Limits typed keys to digits plus both decimal separators, and asks for a numeric keyboard.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Digits with a decimal point (either '.' or ',').
 */
public class DecimalKeyListener extends NumberKeyListener {

    private static final char[] ACCEPTED = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', ','};

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        // CLASS_NUMBER alone gives a keypad without a decimal key; the decimal flag adds one.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
