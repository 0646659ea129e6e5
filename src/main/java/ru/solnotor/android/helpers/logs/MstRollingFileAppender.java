/*
 * Rolling file appender whose writer encrypts each string before it reaches the file.
 */
package ru.solnotor.android.helpers.logs;

import java.io.IOException;
import java.io.Writer;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;

class MstRollingFileAppender extends RollingFileAppender {

    MstRollingFileAppender(Layout layout, String filename) throws IOException {
        super(layout, filename);
    }

    @Override
    protected void setQWForFiles(Writer writer) {
        // log4j calls this whenever the appender opens its file, including after each rollover; a
        // CountingQuietWriter subtype is needed because rollover reads its byte count.
        this.qw = new MstCountingQuietWriter(writer, errorHandler);
    }
}
