/*
 * Builds a GET request with no body, addressed to the main API URL from ServerHelper joined with
 * the subclass's getUriSuffix(), and carrying the headers that setHeaders adds for the access
 * token.
 */
package ru.solnotor.android.providers.fetchers;

import okhttp3.Request;

import ru.solnotor.android.helpers.ServerHelper;

public abstract class NetworkGet extends DefaultNetworkFetcher{

	@Override
	public Request prepare(String accessToken) {
        Request.Builder builder = new Request.Builder();
        builder.url(ServerHelper.INSTANCE.getMainApiUrl() + getUriSuffix());

        setHeaders(builder, accessToken);
        return builder.build();
	}
}
