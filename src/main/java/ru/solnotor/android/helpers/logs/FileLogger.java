/*
 * Sets up log4j to write to a per-user log file and offers static log methods plus housekeeping
 * for log files. configure must run before logging reaches a file: it stores the folder in
 * logFolder, which the file name and getUserLogFiles rely on, then builds an MstLogConfigurator
 * whose file appender encrypts each line. If the file appender cannot be created, output falls
 * back to logcat. Cleanup methods delete the current user's files, the files in the log root, or
 * whole per-user folders untouched for 60 days.
 */
package ru.solnotor.android.helpers.logs;

import android.content.Context;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Level;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.FileUtils;
import ru.solnotor.android.providers.auth.Authorization;

public class FileLogger {

    private static String logFileName = "app.log";
    private static String logFolder;

    public static void configure(Context context) {
        // Depends on the current username, so calling configure again after the user changes
        // points logging at that user's folder.
        logFolder = Logger.getUserLogDir(context);

        MstLogConfigurator logConfigurator = new MstLogConfigurator();
        logConfigurator.setFileName(getLogFileName());
        logConfigurator.setFilePattern("%d{yyyy-MM-dd HH:mm:ss.SSSZ} %-5p [%c{2}] %m%n");
        logConfigurator.setUseFileAppender(true);
        // Two backups of at most 4 MiB each (1024 * 1024 * 4 = 4194304 bytes) besides the active
        // file; INFO as root level drops debug-level records.
        logConfigurator.setMaxBackupSize(2);
        logConfigurator.setMaxFileSize(1024 * 1024 * 4);
        logConfigurator.setUseLogCatAppender(false);
        logConfigurator.setRootLevel(Level.INFO);

        try {
            logConfigurator.configure();
        } catch (RuntimeException e) {
            logConfigurator.setUseFileAppender(false);
            enableLogCat(logConfigurator);
            logConfigurator.configure();
        }
    }

    private static void enableLogCat(LogConfigurator logConfigurator) {
        logConfigurator.setUseLogCatAppender(true);
        logConfigurator.setLogCatPattern("%m%n");
    }

    public static void debug(Class cls, String message) {
        org.apache.log4j.Logger.getLogger(cls).debug(message);
    }

    public static void info(Class cls, String message) {
        org.apache.log4j.Logger.getLogger(cls).info(message);
    }

    public static void warn(Class cls, String message) {
        org.apache.log4j.Logger.getLogger(cls).warn(message);
    }

    public static void error(Class cls, String message) {
        org.apache.log4j.Logger.getLogger(cls).error(message);
    }

    public static void exception(Class cls, String message, final Throwable throwable) {
        if (throwable == null) {
            error(cls, message);
            return;
        }

        org.apache.log4j.Logger.getLogger(cls).error(message, throwable);

        // Also prints the stack trace to standard error, besides the log record.
        throwable.printStackTrace();
    }

    public static void exception(Class cls, Throwable throwable) {
        if (throwable == null) {
            error(cls, "--exception--");
            return;
        }

        org.apache.log4j.Logger.getLogger(cls).error("--exception--", throwable);

        throwable.printStackTrace();
    }

    private static String getLogFileName() {
        // logFolder already ends in a separator, e.g. ".../app_logs/<hash>/" + "app.log".
        return FileLogger.logFolder + FileLogger.logFileName;
    }

    public static ArrayList<File> getUserLogFiles() {
        // Before configure has run there is no folder, so an empty list is returned instead of
        // failing.
        if (logFolder == null) return new ArrayList<>();

        return getLogFiles(logFolder);
    }

    public static void clearUserLogFiles() {
        deleteFiles(getUserLogFiles());
        // Reconfigures right after deletion so the appender opens a new file, then writes the
        // username as the first record of the fresh log.
        configure(App.getInstance());
        String username = Authorization.getCurrentUsername();
        Logger.info(FileLogger.class, "username: " + username);
    }

    /**
     * Удаляет файлы логов, лежащие в корневой папке логов.
     */
    public static void clearLogFiles() {
        // Only files lying directly in the root match; per-user subfolders are left alone, since
        // listFiles does not recurse.
        String logRoot = Logger.getLogDir(App.getInstance());
        if (logRoot == null) return;

        ArrayList<File> files = getLogFiles(logRoot);
        deleteFiles(files);
    }

    public static void deleteOldLogFiles() {
        String logRoot = Logger.getLogDir(App.getInstance());
        if (logRoot == null) return;

        File file = new File(logRoot);
        File[] userDirs = file.listFiles();
        // null when the root is missing or cannot be listed.
        if (userDirs == null) return;

        Date now = new Date();
        long nowTime = now.getTime();
        for (File usersFolder: userDirs) {
            File[] files = usersFolder.listFiles();
            // Plain files in the root give null here and are skipped.
            if (files == null) continue;

            // Stays true for a folder with no files, so empty folders are deleted too.
            boolean shouldDeleteAll = true;
            for (File logFile: files) {
                long modifyTime = logFile.lastModified();
                long diffTime = nowTime - modifyTime;
                // The conversion truncates: 59.9 days gives 59, which keeps the folder; a
                // modification time in the future gives a negative value and keeps it as well.
                long diffTimeDays = TimeUnit.DAYS.convert(diffTime, TimeUnit.MILLISECONDS);

                // есть свежий лог, папку не удаляем
                if (diffTimeDays < 60) {
                    shouldDeleteAll = false;
                    break;
                }
            }

            if (shouldDeleteAll) FileUtils.deleteDir(usersFolder.getAbsolutePath());
        }
    }

    private static ArrayList<File> getLogFiles(String logRoot) {
        File file = new File(logRoot);
        File[] logFiles = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Matches app.log and rolled backups such as app.log.1, which keep ".log" in their
                // names.
                return file.getName().contains(".log");
            }
        });

        return logFiles == null
                ? new ArrayList<File>()
                : new ArrayList<>(Arrays.asList(logFiles));
    }

    private static void deleteFiles(List<File> files) {
        for (File file: files) {
            FileUtils.deleteFile(file.getAbsolutePath());
        }
    }
}
