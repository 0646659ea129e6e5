/*
 * Helpers for log writing: trimming one trailing line separator, and encrypting text with the
 * app's data cipher when one is set.
 */
package ru.solnotor.android.helpers.logs;

import ru.solnotor.android.App;

class LogUtils {

    static String deleteLineSeparator(String message, String separator) {
        int length = separator.length();

        // A message shorter than the separator comes back unchanged; otherwise one trailing copy
        // is removed, e.g. "a\n\n" with "\n" gives "a\n".
        if (message.length() >= length) {
            int index = message.length() - length;

            String tail = message.substring(index, message.length());
            if (tail.equalsIgnoreCase(separator)) {
                return message.substring(0, index);
            }
        }

        return message;
    }

    static String encryptLogString(final String data) {
        // Without an app instance or a cipher the text is returned unencrypted.
        if (App.getInstance() == null || App.getInstance().getDataCipher() == null) {
            return data;
        }

        return App.getInstance().getDataCipher().encrypt(data);
    }
}
