/*
 * Requests a new session under the refresh_token grant. It adds the stored refresh token to the
 * JSON body that BaseSessionFetcher builds around the client type and id.
 */
package ru.solnotor.android.providers.fetchers;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshSessionFetcher extends BaseSessionFetcher {
	
	private static final String GRAND_TYPE = "refresh_token";
	private final String refreshToken;
	
	/**
	 * The constructor takes (clientId, clientType), but they are passed to super as (clientType,
	 * clientId).
	 */
	public RefreshSessionFetcher(String refreshToken, String clientId, String clientType) {
		super(clientType, clientId);
		this.refreshToken = refreshToken;
	}

    @Override
    protected void processEntity(JSONObject entity) throws JSONException {
        // Adds only the refresh token under "refresh_token". The grant type is supplied separately
        // through getGrantType.
        entity.put("refresh_token", refreshToken);
    }

    @Override
    protected String getGrantType() {
        return GRAND_TYPE;
    }
}
