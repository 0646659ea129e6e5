/*
 * Builds a PUT request addressed to the main API URL joined with getUriSuffix(). It carries the
 * shared headers and a body that each subclass supplies through getEntity().
 */
package ru.solnotor.android.providers.fetchers;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

import ru.solnotor.android.helpers.ServerHelper;

public abstract class NetworkPut extends DefaultNetworkFetcher{

	@Override
	public Request prepare(String accessToken) throws IOException {
        Request.Builder builder = new Request.Builder()
				.url(ServerHelper.INSTANCE.getMainApiUrl() + getUriSuffix());

        setHeaders(builder, accessToken);
        // The body is requested last. If getEntity throws IOException, prepare fails and returns
        // no request.
        builder.put(getEntity());
        return builder.build();
	}

	/**
	 * Returns a PUT request body
	 */
	abstract RequestBody getEntity() throws IOException;

}
