/*
 * Fetches the list of suspicious apps with a plain GET to the OAuth endpoint.
 */
package ru.solnotor.android.providers.fetchers;

public class SuspiciousAppsFetcher extends NetworkGet
{

	@Override
	public String getUriSuffix()
	{
		return "/api/oauth/suspicious_apps.json";
	}

}
