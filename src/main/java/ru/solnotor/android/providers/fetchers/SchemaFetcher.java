/*
 * Fetches one check-in type by id with a GET. Id 12 gives "/api/checkin_types/12.json".
 */
package ru.solnotor.android.providers.fetchers;

public class SchemaFetcher extends NetworkGet {
	
	private final long schemeId;
	
	public SchemaFetcher(long schemeId) {
		this.schemeId = schemeId;
	}

	@Override
	public String getUriSuffix() {
		return "/api/checkin_types/" + schemeId + ".json";
	}
}
