/*
 * Streams a file into an OkHttp request body in chunks of up to SEGMENT_SIZE bytes. After each
 * chunk it flushes the sink and passes the running byte total and the file length to the listener,
 * which may be null.
 */
package ru.solnotor.android.providers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file request body that reports the bytes written so far to the listener after each chunk.
 */
public class CountingFileRequestBody extends RequestBody {

    /**
     * This is the upper bound of bytes taken from the file per read. Each read is followed by a
     * flush and a progress call.
     */
    private static final int SEGMENT_SIZE = 8192;

    private final File file;
    private final MediaType contentType;
    private final ProgressListener listener;

    public CountingFileRequestBody(File file, MediaType contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = 0;
        try (Source source = Okio.source(file)) {
            long read;
            // read returns -1 at the end of the file. If a 20000-byte file is read in full
            // segments, the listener sees 8192, 16384 and then 20000 out of 20000.
            while ((read = source.read(sink.getBuffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                // Flushing after each chunk pushes the bytes on before progress is reported, so
                // the total counts bytes handed to the sink, not just buffered ones.
                sink.flush();
                if (listener != null) {
                    // contentLength() calls file.length() again on every call, so the reported
                    // total follows the file's size at that moment.
                    listener.onProgressChange(total, contentLength());
                }
            }
        }
    }
}
