package ru.solnotor.android.providers.fetchers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;
import ru.solnotor.android.providers.ProgressListener;

/**
 * Downloads every trade point of the business, reporting the bytes read so far against the
 * answer's length (-1 when the server does not give it) to the listener.
 */
public class AllLocationsFetcher extends NetworkGet {

    private final ProgressListener progressListener;

    public AllLocationsFetcher(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public String getUriSuffix() {
        return "/api/locations/all.json";
    }

    @Override
    public String process(Response response) throws IOException {
        ResponseBody body = response.body();
        long contentLength = body.contentLength();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        long bytesRead = 0;
        try (InputStream input = body.byteStream()) {
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                bytesRead += count;
                if (progressListener != null) progressListener.onProgressChange(bytesRead, contentLength);
            }
        }
        return output.toString("UTF-8");
    }
}
