/*
 * Serves the order module's photos: a new file comes from ImageFileUtils with the "order_" prefix,
 * savePhoto writes given bytes to a file, and stamping is left to PhotoHelper; both Completables
 * do their work only when subscribed.
 */
package ru.solnotor.android.helpers;

import android.content.Context;
import android.location.Location;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;

import io.reactivex.Completable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ru.solnotor.android.App;
import ru.solnotor.android.models.TradePointStampAttrs;

/**
 * Photos of the order module (price monitoring): kept with the app's photos and stamped like a
 * visit's photos, with the trade point, the last known location and the synchronized time.
 */
public class OrderPhotoHandler implements OrderKit.OrderPhotoHandler {

    private final Context context;
    private final ImageFileUtils imageFileUtils;

    public OrderPhotoHandler(Context context, ImageFileUtils imageFileUtils) {
        this.context = context;
        this.imageFileUtils = imageFileUtils;
    }

    @Override
    public File getNewPhotoFile() {
        try {
            return imageFileUtils.createTempImageFile("order_");
        } catch (IOException e) {
            // getNewPhotoFile declares no checked exception, so the IOException travels wrapped in
            // an unchecked one.
            throw new IllegalStateException("Cannot create a photo file", e);
        }
    }

    @Override
    public Completable processPhotoAndSaveWithStamp(File photoFile, TargetInfo targetInfo) {
        return Completable.fromAction(() -> {
            // getLastLocationBlocked is asked only when no location is cached; if it also gives
            // null, the stamp simply has no coordinates.
            Location location = App.locationTracker().getLastCachedLocation();
            if (location == null) {
                location = App.locationTracker().getLastLocationBlocked(false);
            }
            PhotoHelper.processPhotoAndSave(photoFile.getAbsolutePath(), location,
                    DateTimeSynchronizer.now(), TradePointStampAttrs.create(targetInfo));
        });
    }

    @Override
    public Completable savePhoto(File file, byte[] bytes) {
        return Completable.fromAction(() -> {
            // The stream is closed even when writing fails; the IOException then reaches the
            // subscriber as the Completable's error.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        });
    }
}
