/*
 * Shared base for the API fetchers, supplying request headers, the HTTP client, status checking,
 * logging and body reading; each subclass adds only its URI suffix and, where needed, a body. A
 * request gets its headers through setHeaders, which copies the map from getHeaders, so overriding
 * getHeaders or getApiVersion changes every request a subclass builds. process reads the body with
 * no status check of its own, so checkStatusCode is what turns error responses into exceptions.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.interfaces.INetworkFetcher;
import ru.solnotor.android.providers.DefaultOkHttpClient;
import ru.solnotor.android.providers.MstServerException;
import ru.solnotor.android.providers.SessionExpiredException;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.auth.errors.InvalidTokenException;

abstract class DefaultNetworkFetcher implements INetworkFetcher {

    private static final String API_V_11 = "11";

    @Override
    public Map<String, String> getHeaders(String accessToken) {
        Map<String, String> headers = new HashMap<>();
        // The Accept header carries the API version from getApiVersion, which is "11" unless a
        // subclass overrides it; the token is sent as a Bearer credential.
        headers.put("Accept", "application/vnd.mobileforce+json;version=" + getApiVersion());
        headers.put("Authorization", "Bearer " + accessToken);
        return headers;
    }

    protected final void setHeaders(Request.Builder builder, String accessToken) {
        for (Map.Entry<String, String> entry : getHeaders(accessToken).entrySet()) {
            // header() replaces any value already set under the same name, so these entries
            // override earlier headers on the builder.
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void checkStatusCode(Response response) throws IOException, SessionExpiredException, InvalidTokenException {
        int code = response.code();
        // Any code other than exactly 200 is treated as an error, so 201 or 204 also raise an
        // exception.
        if (code != 200) {
            Logger.warn(getClass(), "Response status code: " + code);
            String contentType = response.header("Content-Type");
            // Only a JSON error body is parsed; a missing or different Content-Type falls through
            // to an exception built without a body.
            if (!Strings.nullToEmpty(contentType).isEmpty() && Strings.nullToEmpty(contentType).contains("application/json")) {
                // парсим ответ и поднимаем исключение
                MstServerException ex = (MstServerException) MstServerException.build(response.body().string(), response.code(), response.message());
                // A 401 is split by the server error code: an expired access token becomes
                // SessionExpiredException, an invalid token becomes InvalidTokenException, and any
                // other code rethrows the parsed exception.
                if (code == 401) {
                    switch (ex.getDefaultMstAnswer().getErrorCode()) {
                        case Authorization.ACCESS_TOKEN_EXPIRED_ERROR_CODE:
                            throw new SessionExpiredException();
                        case Authorization.INVALID_TOKEN_ERROR_CODE:
                            throw new InvalidTokenException();
                        default:
                            throw ex;
                    }
                } else {
                    throw ex;
                }
            } else {
                // For non-JSON errors, only the status code and message are kept.
                throw MstServerException.build(null, response.code(), response.message());
            }
        }
    }

    @Override
    public void logResult(String result) {
        Logger.info(this.getClass(), "finish result : " + result);
    }

    @Override
    public OkHttpClient getOkClient() {
        return DefaultOkHttpClient.getOkClient();
    }

    @Override
    public String process(Response response) throws IOException {
        return response.body().string();
    }

    @Override
    public String getApiVersion(){
        return API_V_11;
    }

}
