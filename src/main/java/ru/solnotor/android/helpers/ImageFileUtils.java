/*
 * Manages photo files in a photos folder under the app's external files directory: creating temp
 * image files, listing photos and deleting one by path.
 */
package ru.solnotor.android.helpers;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import ru.solnotor.android.commonslib.util.images.ConstantsKt;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.models.json.Feature;

public class ImageFileUtils {

    private Context context;

    public ImageFileUtils(Context context) {
        this.context = context;
    }

    private String getDir() {
        return context.getExternalFilesDir(null) + "/photos";
    }

    /**
     * Returns null when the folder is missing and cannot be created. Under DEMO_ACCESS the file
     * gets no suffix, so getPhotos, which matches on the photo extension, will not list it.
     */
    public File createTempImageFile(String prefix) throws IOException {
        File dir = new File(getDir());
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        return File.createTempFile(
                prefix, FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS) ? "" : ConstantsKt.PHOTO_FILE_EXTENTION,
                dir
        );
    }

    public File[] getPhotos() {
        File dir = new File(getDir());
        if (!dir.exists()) {
            return new File[0];
        }
        else {
            // Uses contains rather than endsWith, so the extension anywhere in the name counts as
            // a match.
            return dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(ConstantsKt.PHOTO_FILE_EXTENTION);
                }
            });
        }
    }

    public boolean removePhotoFile(String filePath) {
        return FileUtils.deleteFile(filePath);
    }
}
