/*
 * Registers a Firebase token by POSTing it as the form field token[key]. It logs when the body is
 * built and logs the server reply through logResult.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import ru.solnotor.android.helpers.logs.Logger;

public class SubscribeByFirebaseTokenFetcher extends NetworkPost
{
	private static final Class<SubscribeByFirebaseTokenFetcher> TAG = SubscribeByFirebaseTokenFetcher.class;
	private String firebaseToken;

	public SubscribeByFirebaseTokenFetcher(String firebaseToken)
	{
		this.firebaseToken = firebaseToken;
	}

	@Override
	RequestBody getEntity() throws UnsupportedEncodingException
	{
		// The single field passes through a map and then into the form builder, so the body has
		// exactly one field.
		HashMap<String, String> params = new HashMap<>();
		params.put("token[key]", firebaseToken);
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            b.add(entry.getKey(), entry.getValue());
        }
		Logger.info(TAG, "Sending firebase token");
		return b.build();
	}

	@Override
	public void logResult(String result)
	{
		Logger.info(TAG, "Subscribe by firebase token result: " + result);
	}

	@Override
	public String getUriSuffix()
	{
		return "/api/fcm_tokens/subscribe.json";
	}

}
