/*
 * Base for fetchers that issue a DELETE: the URL is the main API URL plus the subclass suffix, and
 * the shared headers are set before the method.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.IOException;

import okhttp3.Request;

import ru.solnotor.android.helpers.ServerHelper;

abstract class NetworkDelete extends DefaultNetworkFetcher {

    @Override
    public Request prepare(String accessToken) throws IOException {
        Request.Builder builder = new Request.Builder().url(ServerHelper.INSTANCE.getMainApiUrl() + getUriSuffix());
        setHeaders(builder, accessToken);
        // With no argument, delete() sends an empty request body.
        builder.delete();
        return builder.build();
    }

}
