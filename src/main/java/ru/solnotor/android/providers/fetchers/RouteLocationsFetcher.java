/*
 * Fetches the route locations with a GET. Through SyncTimeGet, each response also updates the
 * server time anchor.
 */
package ru.solnotor.android.providers.fetchers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RouteLocationsFetcher extends SyncTimeGet {

    /**
	 * Uses extended read and write timeouts for this request.
	 */
	@Override
	public OkHttpClient getOkClient() {
        // Derives a new client from the parent's, so the 90-second read and write timeouts apply
        // only to this request.
        return super.getOkClient()
                .newBuilder()
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();
	}

	@Override
	public String getUriSuffix() {
		return "/api/locations/route.json";
	}

}
