/*
 * Builds a feedback zip in the user log directory. packFeedbackFiles runs three steps in order. It
 * first deletes every .zip left in that directory. It then writes a fresh sfa.log from Logger's
 * log string and the device info captured at construction. Last, it zips FileLogger's user log
 * files together with the caller's extra paths into an archive named after the current time. A
 * ZipException yields null instead of a file, while other IOExceptions propagate.
 */
package ru.solnotor.android.helpers;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

import org.joda.time.DateTime;

import ru.solnotor.android.helpers.logs.FileLogger;
import ru.solnotor.android.helpers.logs.Logger;

public class FeedbackPacker {

    private static final String LOG_FILE_NAME = "sfa.log";

    private static final String ARCHIVE_EXTENSION = ".zip";

    private static final String LOG_ZIP_NAME = "sfa";

    private final String logDirectoryPath;

    private final String deviceInfo;

    private final Context context;

    /**
     * Keeps the application context rather than the one passed in, and reads the log directory and
     * device info once, so every later call reuses these values.
     */
    public FeedbackPacker(Context context) {
        this.context = context.getApplicationContext();
        logDirectoryPath = Logger.getUserLogDir(context);
        deviceInfo = Logger.getDeviceInfo(context);
    }

    /**
     * filePathsToPack must not be null, since zipLogFile calls isEmpty on it; an empty list zips
     * only the user log files.
     */
    public File packFeedbackFiles(List<String> filePathsToPack) throws IOException {
        deleteOldArchives();
        createLogCatFile();
        return zipLogFile(filePathsToPack);
    }

    /**
     * Matches on the .zip suffix alone, so any zip in the log directory is removed, not only ones
     * made here; a failed delete is ignored.
     */
    private void deleteOldArchives() {
        File logDir = new File(logDirectoryPath);
        if (logDir.exists()) {
            File[] oldArchivesFiles = logDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(ARCHIVE_EXTENSION);
                }
            });
            for (File file : oldArchivesFiles) {
                file.delete();
            }
        }
    }

    private File zipLogFile(List<String> filesToZip) throws IOException {
        // The archive name is the log date string of the current moment plus .zip, placed inside
        // the log directory.
        String archivePath = DateHelper.getDateStringForLog(new DateTime()) + ARCHIVE_EXTENSION;
        File zipFile = new File(logDirectoryPath, archivePath);

        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(CompressionMethod.DEFLATE);
        params.setCompressionLevel(CompressionLevel.NORMAL);

        try {
            ZipFile zip = new ZipFile(zipFile);

            ArrayList<File> logFilesToZip = FileLogger.getUserLogFiles();
            // Extra paths are turned into File objects and appended after the user log files
            // before the single addFiles call.
            if (!filesToZip.isEmpty()) {
                logFilesToZip.addAll(convertToFileArray(filesToZip));
            }
            zip.addFiles(logFilesToZip, params);

            return zip.getFile();
        }
        catch (ZipException e) {
            e.printStackTrace();
            return null;
        }
    }

    private ArrayList<File> convertToFileArray(List<String> filePaths) {
        ArrayList<File> files = new ArrayList<>();
        for (String path : filePaths) {
            files.add(new File(path));
        }
        return files;
    }

    /**
     * Synchronized on this packer, so two calls on the same instance cannot interleave the delete,
     * create and write of sfa.log.
     */
    private synchronized File createLogCatFile() throws IOException {
        File logFile = new File(logDirectoryPath, LOG_FILE_NAME);

        // An earlier sfa.log is removed so the file holds only the current log string.
        if (logFile.exists()) {
            logFile.delete();
        }

        File logDir = new File(logDirectoryPath);
        // mkdirs also creates missing parents; without the directory, createNewFile would throw
        // IOException.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        String logString = Logger.getLogString(deviceInfo);
        logFile.createNewFile();
        writeFile(logFile, logString);

        return logFile;
    }

    /**
     * FileWriter truncates the file, and the writer is closed in finally even when write throws,
     * with close errors swallowed.
     */
    private void writeFile(File logFile, String log) throws IOException {

        BufferedWriter bufferedWriter = null;

        try {
            bufferedWriter = new BufferedWriter(new FileWriter(logFile));
            bufferedWriter.write(log);
        }
        finally {
            FileUtils.closeQuietly(bufferedWriter);
        }
    }

}
