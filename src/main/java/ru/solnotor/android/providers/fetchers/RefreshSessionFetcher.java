package ru.solnotor.android.providers.fetchers;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshSessionFetcher extends BaseSessionFetcher {
	
	private static final String GRAND_TYPE = "refresh_token";
	private final String refreshToken;
	
	/**
	 * The constructor takes (clientSecret, clientId), but they are passed to super as (clientId,
	 * clientSecret).
	 */
	public RefreshSessionFetcher(String refreshToken, String clientSecret, String clientId) {
		super(clientId, clientSecret);
		this.refreshToken = refreshToken;
	}

    @Override
    protected void processEntity(JSONObject entity) throws JSONException {
        entity.put("refresh_token", refreshToken);
    }

    @Override
    protected String getGrantType() {
        return GRAND_TYPE;
    }
}
