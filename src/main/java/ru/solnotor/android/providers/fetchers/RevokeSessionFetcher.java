/*
 * Revokes a session by POSTing the client id and refresh token as JSON to the OAuth revoke
 * endpoint.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import ru.solnotor.android.helpers.logs.Logger;

public class RevokeSessionFetcher extends NetworkPost {
    private final String refreshToken;
    private final String clientId;

    public RevokeSessionFetcher(String refreshToken, String clientId) {
        this.refreshToken = refreshToken;
        this.clientId = clientId;
    }

    @Override
    RequestBody getEntity() throws IOException {
        // Any failure while building the JSON is logged and rethrown as IOException. That is the
        // only checked type getEntity declares, so prepare fails before anything is sent.
        try {
            JSONObject entity  = new JSONObject()
                    .put("client_id", clientId)
                    .put("refresh_token", refreshToken);

            // The JSON text is sent as the body with a UTF-8 JSON media type.
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toString());
        } catch (Exception e) {
            Logger.exception(SessionLoginFetcher.class, e);
            throw new IOException(e);
        }
    }

    @Override
    public String getUriSuffix() {
        return "/api/oauth/revoke.json";
    }

}
