/*
 * Backs the camera screen's repository contract with storage and settings work. It creates
 * temporary photo files named with the current millisecond time through ImageFileUtils, writes
 * captured bytes to a given path and deletes files. Flash mode and the front/back camera choice
 * are kept in CameraSettingPreferences using the held Context. processPicture hands a saved photo
 * to PhotoHelper from the callback given to requestLastLocation, so stamping happens whenever that
 * callback runs, not necessarily before processPicture returns.
 */
package ru.solnotor.android.activities.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.ImageFileUtils;
import ru.solnotor.android.helpers.PhotoHelper;
import ru.solnotor.android.helpers.camera.CameraSettingPreferences;
import ru.solnotor.android.helpers.location.ILocationApi;
import ru.solnotor.android.models.TradePointStampAttrs;

public class CameraRepository implements CameraContract.Repository {
    private final Context context;
    private final ImageFileUtils imageFileUtils;

    public CameraRepository(Context context) {
        this.context = context;
        this.imageFileUtils = new ImageFileUtils(context);
    }

    @Override
    public File getNewPhotoFile() {
        try {
            // The millisecond suffix gives calls made at different times different names.
            return imageFileUtils.createTempImageFile("somefile" + System.currentTimeMillis());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Creation failure yields null rather than an exception, so callers must check the result
        // before using it.
        return null;
    }

    @Override
    public int getFlashMode() {
        return CameraSettingPreferences.getCameraFlashMode(context);
    }

    @Override
    public void saveFlashMode(int mode) {
        CameraSettingPreferences.saveCameraFlashMode(context, mode);
    }

    @Override
    public void removePhotoFile(String path) {
        imageFileUtils.removePhotoFile(path);
    }

    @Override
    public boolean savePicture(String path, byte[] data) {
        try (FileOutputStream fos = new FileOutputStream(path)) {
            // An existing file at path is overwritten. false tells the caller that the picture
            // was not saved.
            fos.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void processPicture(String photoPath, TradePointStampAttrs stampAttrs) {
        final ILocationApi locationApi = App.getLocationApi();
        // A new location client is created on each call. The location given to the callback is
        // forwarded unchanged, and DateTimeSynchronizer.now() is read when the callback runs, not
        // when processPicture is called.
        locationApi.requestLastLocation(locationApi.createLocationClient(context), (Location location) ->
                PhotoHelper.processPhotoAndSave(
                        photoPath,
                        location,
                        DateTimeSynchronizer.now(),
                        stampAttrs
                )
        );
    }

    @Override
    public boolean hasFrontCamera() {
        PackageManager pm = context.getPackageManager();
        // This reflects the hardware feature declared by the device and is independent of the
        // saved choice read by isFrontCameraSelected.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    @Override
    public boolean isFrontCameraSelected() {
        return CameraSettingPreferences.isFrontCameraSelected(context);
    }

    @Override
    public void saveCurrentCamera(boolean isFrontCameraSelected) {
        CameraSettingPreferences.saveCameraSelection(context, isFrontCameraSelected);
    }
}
