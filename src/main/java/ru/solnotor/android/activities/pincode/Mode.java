/*
 * Selects whether the PIN screen checks the existing PIN or changes it.
 */
package ru.solnotor.android.activities.pincode;

public enum Mode {

    DEFAULT,

    PIN_CHANGE

}
