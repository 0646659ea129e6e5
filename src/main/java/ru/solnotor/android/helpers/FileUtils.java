/*
 * Static file helpers that report failure through return values and the Logger rather than
 * exceptions, except readFileToByteArray, which throws IOException.
 */
package ru.solnotor.android.helpers;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;

public class FileUtils {

    /**
     * Null is a no-op; only IOException from close is swallowed, while runtime exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        }
        catch (IOException e) {
        }
    }

    /**
     * Returns true only when the file existed and File.delete succeeded. A null or empty path, a
     * missing file, a failed delete or any exception gives false, and the last three are logged.
     */
    public static boolean deleteFile(String path) {
        try {
            if (Strings.isNullOrEmpty(path)) return false;

            File victim = new File(path);
            if (!victim.exists()) {
                Logger.info(FileUtils.class, "удаляемый файл отсутствует: " + path);
                return false;
            }

            if (!victim.delete()) {
                Logger.info(FileUtils.class, "невозможно удалить файл: " + path);
                return false;
            }

            return true;
        }
        catch (Exception e) {
            Logger.exception(FileUtils.class, "невозможно удалить файл: " + path, e);
            return false;
        }
    }

    /**
     * Same contract as deleteFile, but non-directories are also rejected. Commons IO deletes the
     * contents recursively and throws IOException on failure, which is logged and turned into
     * false.
     */
    public static boolean deleteDir(String path) {
        try {
            if (Strings.isNullOrEmpty(path)) {
                Logger.info(FileUtils.class, "пустой путь к директории: " + path);
                return false;
            }

            File victim = new File(path);
            if (!victim.exists()) {
                Logger.info(FileUtils.class, "удаляемая директория отсутствует: " + path);
                return false;
            }

            if (!victim.isDirectory()) {
                Logger.info(FileUtils.class, "удаляемый файл - не директория: " + path);
                return false;
            }

            org.apache.commons.io.FileUtils.deleteDirectory(victim);

            return true;
        }
        catch (Exception e) {
            Logger.exception(FileUtils.class, "невозможно удалить директорию: " + path, e);
            return false;
        }
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(file)) {

            // The file is read with one read call into an array sized by the file length. A 0-byte
            // file reads 0 bytes and returns an empty array, while any short read throws instead
            // of retrying.
            int fileSize = (int) file.length();
            byte bytes[] = new byte[fileSize];
            int bytesReadCount = inputStream.read(bytes);

            if (bytesReadCount != fileSize) {
                String format = String.format("Unexpected read bytes: expected %s, read %s", fileSize, bytesReadCount);
                throw new IOException(format);
            }

            return bytes;
        }
    }
}
