package ru.solnotor.android.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.media.ExifInterface;

import org.joda.time.DateTime;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.TradePointStampAttrs;

/**
 * Prepares a photo file taken for a report: turns it upright by its EXIF orientation, scales it
 * down to the size of the chosen photo quality, stamps the time, the trade point and the place on
 * it, and writes it back over the same file as a JPEG.
 */
public class PhotoHelper {

    /**
     * Longest side in pixels and JPEG quality for each photo quality setting, 0 (the default) to
     * 3 (the settings screen's slider).
     */
    private static final int[] MAX_SIDES = {1280, 1600, 2048, 2560};
    private static final int[] JPEG_QUALITIES = {75, 80, 85, 90};

    /**
     * The stamp's text height is this part of the photo's width.
     */
    private static final float TEXT_SIZE_PART_OF_WIDTH = 1f / 40f;
    private static final int STAMP_BACKGROUND = Color.argb(160, 0, 0, 0);

    /**
     * Uses the user's photo quality setting; the photo is stamped when there are stamp attributes.
     */
    public static void processPhotoAndSave(String path, Location location, DateTime time,
                                           TradePointStampAttrs stampAttrs) {
        processPhotoAndSave(path, location, time, stampAttrs,
                UserOptions.getInstance().getPhotoQuality(), stampAttrs != null);
    }

    /**
     * A file that can't be read as an image, or whose new image can't be written, is left as it is.
     */
    public static void processPhotoAndSave(String path, Location location, DateTime time,
                                           TradePointStampAttrs stampAttrs, int photoQuality,
                                           boolean needStamp) {
        int quality = Math.max(0, Math.min(photoQuality, MAX_SIDES.length - 1));
        Bitmap photo = decodeScaled(path, MAX_SIDES[quality]);
        if (photo == null) {
            Logger.warn(PhotoHelper.class, "can't decode photo " + path);
            return;
        }
        photo = rotateUpright(path, photo);
        photo = scaleDown(photo, MAX_SIDES[quality]);
        if (needStamp) {
            photo = stamp(photo, getStampLines(location, time, stampAttrs));
        }
        File temp = new File(path + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            if (!photo.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITIES[quality], out)) {
                throw new IOException("can't compress photo " + path);
            }
        } catch (IOException e) {
            Logger.exception(PhotoHelper.class, "can't save photo " + path, e);
            temp.delete();
            return;
        } finally {
            photo.recycle();
        }
        if (!temp.renameTo(new File(path))) {
            Logger.warn(PhotoHelper.class, "can't replace photo " + path);
            temp.delete();
        }
    }

    /**
     * The paths as links the gallery and the image loader open: "/data/a.jpg" gives
     * "file:///data/a.jpg"; links are kept.
     */
    public static ArrayList<String> convertPhotosToLinks(List<String> paths) {
        ArrayList<String> links = new ArrayList<>();
        for (String path : paths) {
            links.add(path.startsWith("/") ? "file://" + path : path);
        }
        return links;
    }

    /**
     * Decodes with the largest power-of-two subsampling that keeps the longest side at least
     * maxSide, so the exact scaling afterwards only shrinks.
     */
    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (longest / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap rotateUpright(String path, Bitmap photo) {
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return photo;
            }
        } catch (IOException e) {
            return photo;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        if (rotated != photo) {
            photo.recycle();
        }
        return rotated;
    }

    /**
     * Keeps the proportions: a 4000x3000 photo with a longest side of 1280 becomes 1280x960.
     */
    private static Bitmap scaleDown(Bitmap photo, int maxSide) {
        int longest = Math.max(photo.getWidth(), photo.getHeight());
        if (longest <= maxSide) {
            return photo;
        }
        float scale = (float) maxSide / longest;
        Bitmap scaled = Bitmap.createScaledBitmap(photo,
                Math.round(photo.getWidth() * scale), Math.round(photo.getHeight() * scale), true);
        if (scaled != photo) {
            photo.recycle();
        }
        return scaled;
    }

    /**
     * The date and time, the trade point's code and name, its address, and the coordinates where
     * the photo was taken; what is unknown is left out.
     */
    static List<String> getStampLines(Location location, DateTime time, TradePointStampAttrs stampAttrs) {
        List<String> lines = new ArrayList<>();
        if (time != null) {
            lines.add(DateHelper.getPhotoDateStamp(time));
        }
        if (stampAttrs != null) {
            String code = stampAttrs.getExternalId() == null ? "" : stampAttrs.getExternalId() + " ";
            if (stampAttrs.getName() != null) {
                lines.add(code + stampAttrs.getName());
            }
            if (stampAttrs.getAddress() != null) {
                lines.add(stampAttrs.getAddress());
            }
        }
        if (location != null) {
            lines.add(String.format(Locale.US, "%.6f, %.6f", location.getLatitude(), location.getLongitude()));
        }
        return lines;
    }

    /**
     * White lines on a dark band across the bottom of the photo.
     */
    private static Bitmap stamp(Bitmap photo, List<String> lines) {
        if (lines.isEmpty()) {
            return photo;
        }
        if (!photo.isMutable()) {
            Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, true);
            photo.recycle();
            photo = copy;
        }
        Canvas canvas = new Canvas(photo);
        float textSize = photo.getWidth() * TEXT_SIZE_PART_OF_WIDTH;
        float lineHeight = textSize * 1.25f;
        float padding = textSize / 2;
        float top = photo.getHeight() - lines.size() * lineHeight - 2 * padding;

        Paint background = new Paint();
        background.setColor(STAMP_BACKGROUND);
        canvas.drawRect(0, top, photo.getWidth(), photo.getHeight(), background);

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(textSize);
        float baseline = top + padding + textSize;
        for (String line : lines) {
            canvas.drawText(line, padding, baseline, text);
            baseline += lineHeight;
        }
        return photo;
    }
}
