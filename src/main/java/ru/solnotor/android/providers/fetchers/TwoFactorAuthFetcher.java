/*
 * Completes a two-factor login under the password grant. The username, password and one-time code,
 * the last under "otp_attempt", go into the JSON body built by BaseSessionFetcher.
 */
package ru.solnotor.android.providers.fetchers;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoFactorAuthFetcher extends BaseSessionFetcher
{
	
	private static final String SECOND_FACTOR_PDW = "otp_attempt";
	private static final String USERNAME = "username";
	private static final String PWD = "password";
	private final String user;
	private final String pwd;
	private final String secondFactorPwd;

	/**
	 * Here clientType comes before clientId, unlike in the login and refresh fetchers.
	 */
	public TwoFactorAuthFetcher(String user, String pwd, String secondFactorPwd, String clientType, String clientId)
	{
		super(clientType, clientId);
		this.user = user;
		this.pwd = pwd;
		this.secondFactorPwd = secondFactorPwd;
	}
	
	@Override
	protected void processEntity(JSONObject entity) throws JSONException
	{
		// Sends the same credentials as SessionLoginFetcher plus the code, so both factors travel
		// in one request.
		entity.put(USERNAME, user)
			.put(PWD, pwd)
			.put(SECOND_FACTOR_PDW, secondFactorPwd);
	}
	
	@Override
	protected String getGrantType()
	{
		return GRAND_TYPE_PASSWORD;
	}

}
