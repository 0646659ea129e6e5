/*
 * Stores two camera settings in one private SharedPreferences file: the flash mode as an int and
 * whether the front camera is chosen. Writes use apply.
 */
package ru.solnotor.android.helpers.camera;

import android.content.Context;
import android.content.SharedPreferences;

public class CameraSettingPreferences {
    private static final String FLASH_MODE = "camera_flash_mode";
    private static final String FRONT_CAMERA_SELECTED = "camera_front_selected";

    /**
     * Every getter and setter goes through this one file name, so all camera settings share it.
     */
    private static SharedPreferences getCameraSettingPreferences(Context context) {
        return context.getSharedPreferences("ru.solnotor.android", Context.MODE_PRIVATE);
    }

    public static void saveCameraFlashMode(Context c, @FlashMode int value) {
        SharedPreferences prefs = getCameraSettingPreferences(c);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(FLASH_MODE, value);
            editor.apply();
        }
    }

    public static @FlashMode int getCameraFlashMode(Context c) {
        SharedPreferences prefs = getCameraSettingPreferences(c);
        if (prefs != null) {
            try {
                // Returns 2 when nothing is stored yet.
                return prefs.getInt(FLASH_MODE, 2);
            } catch (ClassCastException e) {
                prefs.edit().remove(FLASH_MODE).putInt(FLASH_MODE, 2).apply();
                return prefs.getInt(FLASH_MODE, 2);
            }
        }
        return 2;
    }

    public static boolean isFrontCameraSelected(Context context) {
        // Defaults to false when nothing is saved.
        return getCameraSettingPreferences(context).getBoolean(FRONT_CAMERA_SELECTED, false);
    }

    public static void saveCameraSelection(Context context, boolean isFrontSelected) {
        SharedPreferences prefs = getCameraSettingPreferences(context);
        prefs.edit().putBoolean(FRONT_CAMERA_SELECTED, isFrontSelected).apply();
    }
}
