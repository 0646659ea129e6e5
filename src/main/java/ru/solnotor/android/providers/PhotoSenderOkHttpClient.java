/*
 * Lazily builds one OkHttpClient shared by the photo uploads, with read and write timeouts of
 * NetworkConstants.PHOTO_SENDER_TIMEOUT seconds. A network interceptor logs each request as a curl
 * command at verbose level. Creation and return happen under one lock, so concurrent first callers
 * receive the same instance.
 */
package ru.solnotor.android.providers;

import android.util.Log;

import com.moczul.ok2curl.CurlInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class PhotoSenderOkHttpClient {

    private static final long TIMEOUT = NetworkConstants.PHOTO_SENDER_TIMEOUT;

    private static OkHttpClient okClient;

    private static final Object lock = new Object();

    public static OkHttpClient getOkClient() {
        synchronized (lock) {
            if (okClient == null) {
                okClient = new OkHttpClient();
                okClient = okClient.newBuilder()
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .addNetworkInterceptor(new CurlInterceptor(message -> Log.v("Ok2Curl", message)))
                        .build();
            }
            return okClient;
        }
    }
}
