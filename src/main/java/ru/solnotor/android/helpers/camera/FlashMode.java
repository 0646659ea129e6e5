package ru.solnotor.android.helpers.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks int values that hold a stored camera flash mode.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FlashMode {
}
