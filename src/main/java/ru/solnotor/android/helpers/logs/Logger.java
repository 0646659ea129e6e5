/*
 * Static logging facade that forwards info, warn, error and exception calls to FileLogger, plus
 * helpers for diagnostic reports and log locations. getLogDir and getUserLogDir compute the
 * folders FileLogger writes to and cleans: an app_logs folder in the external cache, with one
 * subfolder per user named by a SHA-1 hex digest of the username. getLogString captures a logcat
 * dump and getDeviceInfo describes device, app and screen; both return strings for a caller to
 * combine.
 */
package ru.solnotor.android.helpers.logs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Date;

import ru.solnotor.android.helpers.FileUtils;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.providers.auth.Authorization;

public class Logger {

    private static final String DIR_NAME = "app_logs";

    /**
     * Platform line separator, placed between the lines of the reports built here.
     */
    private static String s_separator = System.getProperty("line.separator");

    public Logger() {
        
    }

    public static void debug(Object target, String message) {
    }
    
    public static void info(Class cls, String message) {
        FileLogger.info(cls, message);
    }
    
    public static void warn(Class cls, String message) {
        FileLogger.warn(cls, message);
    }
    
    public static void error(Class cls, String message) {
        FileLogger.error(cls, message);
    }

    public static void exception(Class cls, String message, final Throwable throwable) {
        FileLogger.exception(cls, message, throwable);
    }

    public static void exception(Class cls, Throwable throwable) {
        FileLogger.exception(cls, throwable);
    }


    public static String getLogString(String header) throws IOException {
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            // "-d" makes logcat print its current buffer and exit, so the read loop below ends
            // once output stops.
            process = Runtime.getRuntime().exec("logcat -d System.err:W");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            // The report starts with a separator, then the header and a blank line before the
            // logcat lines; header "H" gives "\nH\n\n" followed by the lines.
            StringBuilder sb = new StringBuilder(s_separator);

            // код заголовка
            sb.append(header);
            sb.append(s_separator);
            sb.append(s_separator);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
                sb.append(s_separator);
            }

            String logString = sb.toString();

            // The whole report is encrypted as one string when a cipher is available, unlike the
            // file log, which is encrypted per write.
            return LogUtils.encryptLogString(logString);
        } finally {
            // Runs on success and on failure, so the reader, error stream and child process are
            // released even when reading throws.
            FileUtils.closeQuietly(bufferedReader);
            if (process != null) {
                try {
                    process.getErrorStream().close();
                } catch (IOException ignored) {
                    // ignored
                }
                process.destroy();
            }
        }
    }

    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();

        sb.append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(s_separator);
        sb.append("OS Code: ").append(Build.VERSION.SDK_INT).append(s_separator);
        Date currentTime = new Date();
        sb.append("Device Time: ").append(currentTime.toString()).append(s_separator);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("AppVersion: ").append(packageInfo.versionName).append(s_separator);
        } catch (PackageManager.NameNotFoundException e) {
            // Reports version 0 when the package cannot be looked up, instead of failing.
            sb.append("AppVersion: ").append(0).append(s_separator);
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int density = displayMetrics.densityDpi;
        sb.append("ScreenW: ").append(screenWidth).append(s_separator);
        sb.append("ScreenH: ").append(screenHeight).append(s_separator);
        sb.append("ScreenD: ").append(density).append(s_separator);

        // Integer division to MiB: 268435456 bytes gives 256. This last line has no trailing
        // separator.
        long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        sb.append("Max heap size: ").append(maxMemory).append(" Mb");

        return sb.toString();
    }

    public static String getUserLogDir(Context context) {
        String logRoot = getLogDir(context);
        if (logRoot == null) return null;

        String username = Authorization.getCurrentUsername();
        // With no logged-in user, logs go straight into the root, where clearLogFiles removes
        // them.
        return Strings.isNullOrEmpty(username)
                ? logRoot
                : logRoot + getHashFromName(username) + File.separator;
    }

    static String getLogDir(Context context) {
        File logDirRoot = context.getExternalCacheDir();
        // Null when the external cache directory is unavailable; callers treat that as having no
        // log folder.
        return logDirRoot != null
                ? logDirRoot + File.separator + DIR_NAME + File.separator
                : null;
    }

    private static String getHashFromName(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();

            md.update(str.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
                // byte 0x0a gives 266, "10a", then "0a". The 20-byte SHA-1 digest yields 40
                // characters.
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            str = sb.toString();
        } catch (Exception e) {
            // ignored
        }
        // If hashing throws, the username itself is returned and becomes the folder name.
        return str;
    }

    private static Class getClass(Object target) {
        return (target instanceof Class) ? (Class)target : target.getClass();
    }
}
