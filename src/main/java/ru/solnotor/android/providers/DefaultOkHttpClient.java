package ru.solnotor.android.providers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Shared client for the app's requests, built once under lock, with 30 s timeouts. Fetchers that
 * need longer ones derive a client from it with newBuilder().
 */
public class DefaultOkHttpClient {

    private static final long TIMEOUT = 30L;

    private static OkHttpClient okClient;

    private static final Object lock = new Object();

    public static OkHttpClient getOkClient() {
        synchronized (lock) {
            if (okClient == null) {
                okClient = new OkHttpClient.Builder()
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .build();
            }
            return okClient;
        }
    }
}
