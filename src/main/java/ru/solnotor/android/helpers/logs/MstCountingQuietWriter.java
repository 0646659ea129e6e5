/*
 * Encrypts everything the rolling appender writes, one string at a time, while keeping the byte
 * count that log4j uses to decide when to roll the file.
 */
package ru.solnotor.android.helpers.logs;

import java.io.Writer;

import org.apache.log4j.Layout;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.spi.ErrorHandler;

class MstCountingQuietWriter extends CountingQuietWriter {

    MstCountingQuietWriter(Writer write, ErrorHandler eh) {
        super(write, eh);
    }

    @Override
    public void write(String message) {
        // The trailing separator is taken off before encryption and added back after it, so each
        // encrypted string stays on its own line and the separator itself is not encrypted.
        String formattedMessage = LogUtils.deleteLineSeparator(message, Layout.LINE_SEP);
        formattedMessage = LogUtils.encryptLogString(formattedMessage);

        formattedMessage += Layout.LINE_SEP;

        // The superclass counts the encrypted length, so the 4 MiB rollover limit applies to
        // encrypted text.
        super.write(formattedMessage);
    }
}
