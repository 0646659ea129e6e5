/*
 * Lazily created singleton over two SharedPreferences stores: the app's default preferences, and a
 * per-user file named by the username saved in those defaults. Photo, camera, selfie-stick and
 * confirmation options live in the per-user file. The nearby radius, token subscription flag and
 * camera framework live in the default file. For WiFi-only sending and photo quality, a per-user
 * value takes precedence over a value in the default file, which in turn overrides the constant.
 * Every write uses apply, which updates memory at once and saves to disk in the background.
 */
package ru.solnotor.android.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.solnotor.android.App;

public class UserOptions {

    /**
     * These key strings are the names stored on disk; changing one orphans the values already
     * saved under the old key.
     */
    public static final String OPTIONS_SEND_PHOTOS_BY_ONLY_WIFI = "send_photos_by_only_wifi";
    public static final String OPTIONS_PHOTO_QUALITY = "photo_quality";
    public static final String OPTIONS_USE_BUILT_IN_CAMERA = "use_built_in_camera";
    public static final String OPTIONS_USE_SELFIE_STICK = "use_selfie_stick";
    public static final String OPTIONS_USE_NO_CONFIRM_PHOTO = "use_no_confirm_photo";
    public static final String OPTIONS_NEARBY_RADIUS = "nearby_radius";
    public static final String OPTIONS_SHOULD_SUBSCRIBE_BY_FIREBASE_TOKEN = "shold_subscribe_by_firebase_token";

    public static final String OPTIONS_CAMERA_FRAMEWORK = "camera_framework";


    public static final boolean SEND_PHOTOS_BY_ONLY_WIFI_DEFAULT = false;
    public static final int PHOTO_QUALITY_DEFAULT = 0;
    public static final boolean USE_BUILT_IN_CAMERA_DEFAULT = true;
    /**
     * Stored and read in meters; the setter takes kilometers and converts them.
     */
    public static final int NEAR_POINTS_DIST_DEFAULT = 1000; // метров
    public static final boolean SHOULD_SUBSCRIBE_BY_FIREBASE_TOKEN_DEFAULT = false;

    public static final int CAMERA_FRAMEWORK_DEFAULT = 0;
    public static final int CAMERA_FRAMEWORK_CAMERAX = 1;

    private final SharedPreferences prefs;
    private static UserOptions instance;

    private UserOptions() {
        // App.getInstance() must already be available when getInstance() is first called, because
        // the constructor reads its application context.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance().getApplicationContext());
    }

    public static UserOptions getInstance() {
        if (instance == null) {
            instance = new UserOptions();
        }
        return instance;
    }

    public void setSendPhotosByOnlyWiFi(boolean onlyWiFi) {
        getUsersSharedPreferences().edit().putBoolean(OPTIONS_SEND_PHOTOS_BY_ONLY_WIFI, onlyWiFi).apply();
    }

    public void setPhotoQuality(int quality) {
        getUsersSharedPreferences().edit().putInt(OPTIONS_PHOTO_QUALITY, quality).apply();
    }

    public void setUseBuiltInCamera(boolean use) {
        getUsersSharedPreferences().edit().putBoolean(OPTIONS_USE_BUILT_IN_CAMERA, use).apply();
    }

    public void setUseSelfieStick(boolean use) {
        getUsersSharedPreferences().edit().putBoolean(OPTIONS_USE_SELFIE_STICK, use).apply();
    }

    public void setUseNoConfirmPhoto(boolean use) {
        getUsersSharedPreferences().edit().putBoolean(OPTIONS_USE_NO_CONFIRM_PHOTO, use).apply();
    }

    public void setNearbyRadiusInKilometers(float radiusKilometers) {
        // Kilometers are converted to whole meters by truncation, so 1.5 gives 1500 and 0.0004
        // gives 0.
        prefs.edit().putInt(OPTIONS_NEARBY_RADIUS, (int)(radiusKilometers * 1000)).apply();
    }

    public void setShouldSubscribeByFirebaseToken(boolean shouldSubscribe) {
        prefs.edit().putBoolean(OPTIONS_SHOULD_SUBSCRIBE_BY_FIREBASE_TOKEN, shouldSubscribe).apply();
    }

    public int getNearbyRaduisInMeters() {
        return prefs.getInt(OPTIONS_NEARBY_RADIUS, NEAR_POINTS_DIST_DEFAULT);
    }

    public boolean isSendPhotosByOnlyWiFi() {
        // Lookup order: the per-user value, then the value in the default file, then false. For
        // example, if the default file holds true and the user file has no entry, the result is
        // true.
        boolean defaultValue = prefs.getBoolean(OPTIONS_SEND_PHOTOS_BY_ONLY_WIFI, SEND_PHOTOS_BY_ONLY_WIFI_DEFAULT);
        return getUsersSharedPreferences().getBoolean(OPTIONS_SEND_PHOTOS_BY_ONLY_WIFI, defaultValue);
    }

    public int getPhotoQuality() {
        // Same fallback chain as the WiFi option, ending at quality 0.
        int defaultValue = prefs.getInt(OPTIONS_PHOTO_QUALITY, PHOTO_QUALITY_DEFAULT);
        return getUsersSharedPreferences().getInt(OPTIONS_PHOTO_QUALITY, defaultValue);
    }

    public boolean isUseBuiltInCamera() {
        return getUsersSharedPreferences().getBoolean(OPTIONS_USE_BUILT_IN_CAMERA, USE_BUILT_IN_CAMERA_DEFAULT);
    }

    public boolean isUseSelfieStick() {
        return getUsersSharedPreferences().getBoolean(OPTIONS_USE_SELFIE_STICK, false);
    }

    public boolean isUseNoConfirmPhoto() {
        return getUsersSharedPreferences().getBoolean(OPTIONS_USE_NO_CONFIRM_PHOTO, true);
    }

    private SharedPreferences getUsersSharedPreferences() {
        // The username is read on every call, so changing it in the default preferences switches
        // the per-user file on the next access.
        String username = prefs.getString("username", "");
        return App.getInstance().getSharedPreferences(username, Context.MODE_PRIVATE);
    }

    public boolean getShouldSubscribeByFirebaseToken() {
        return prefs.getBoolean(OPTIONS_SHOULD_SUBSCRIBE_BY_FIREBASE_TOKEN, false);
    }

    public void setCameraFramework(int framework) {
        prefs.edit().putInt(OPTIONS_CAMERA_FRAMEWORK, framework).apply();
    }

    private int getCameraFramework() {
        return prefs.getInt(OPTIONS_CAMERA_FRAMEWORK, CAMERA_FRAMEWORK_DEFAULT);
    }

    public boolean isDefaultCameraFramework() {
        // True when no framework is stored or 0 is stored; storing CAMERA_FRAMEWORK_CAMERAX (1)
        // makes it false.
        return getCameraFramework() == CAMERA_FRAMEWORK_DEFAULT;
    }
}
