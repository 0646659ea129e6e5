/*
 * Tells whether a name points to a PDF and opens URLs with a view intent; openInReader asks for an
 * app that handles the PDF type and falls back to openInBrowser, which only logs when nothing
 * opens it.
 */
package ru.solnotor.android.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import ru.solnotor.android.helpers.logs.Logger;

public class PDFHelper {

    private static final String PDF_MIME_TYPE = "application/pdf";

    /**
     * Judged by the name's extension, ignoring case and any query or fragment:
     * "https://host/plan.PDF?v=2" is a PDF.
     */
    public static boolean isPDF(String name) {
        if (name == null) {
            return false;
        }
        // Parsing drops the query and the fragment, so only the path's ending counts; a plain file
        // name parses as a relative path.
        String path = Uri.parse(name).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".pdf");
    }

    /**
     * Opens the PDF in an app that views PDFs; without one, in the browser.
     */
    public static void openInReader(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(url), PDF_MIME_TYPE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn(PDFHelper.class, "no PDF reader for " + url);
            openInBrowser(context, url);
        }
    }

    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn(PDFHelper.class, "no browser for " + url);
        }
    }
}
