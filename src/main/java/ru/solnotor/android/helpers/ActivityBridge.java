package ru.solnotor.android.helpers;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.solnotor.android.helpers.logs.Logger;

/**
 * Hands a bundle from one activity to the next through one file in the app's private storage:
 * unlike intent extras it has no size limit, and it outlives the process, so a screen recreated
 * later reads back what was last set. Each set replaces the previous data.
 */
public class ActivityBridge {

    private static final String FILE_NAME = "activity_bridge.bundle";

    private final Context context;

    public ActivityBridge(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setData(Bundle data) {
        Parcel parcel = Parcel.obtain();
        try (FileOutputStream out = new FileOutputStream(getFile())) {
            parcel.writeBundle(data);
            out.write(parcel.marshall());
        } catch (IOException e) {
            Logger.exception(ActivityBridge.class, "failed to save the bundle", e);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Null when nothing was set or the file can't be read.
     */
    public Bundle getData() {
        File file = getFile();
        if (!file.exists()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = FileUtils.readFileToByteArray(file);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return parcel.readBundle(context.getClassLoader());
        } catch (IOException | RuntimeException e) {
            Logger.exception(ActivityBridge.class, "failed to read the bundle", e);
            return null;
        } finally {
            parcel.recycle();
        }
    }

    private File getFile() {
        return new File(context.getFilesDir(), FILE_NAME);
    }
}
