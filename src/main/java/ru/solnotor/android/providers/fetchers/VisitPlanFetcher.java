/*
 * Fetches planned locations with a GET. Through SyncTimeGet, each response also records the server
 * time.
 */
package ru.solnotor.android.providers.fetchers;

public class VisitPlanFetcher extends SyncTimeGet {

	@Override
	public String getUriSuffix() {
		return "/api/locations/planned.json";
	}

}
