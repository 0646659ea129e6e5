package ru.solnotor.android.interfaces;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.solnotor.android.providers.SessionExpiredException;
import ru.solnotor.android.providers.auth.errors.InvalidTokenException;

/**
 * One request to the app's server: NetworkProvider prepares it with the session's access token,
 * sends it with getOkClient, checks the status and processes the body.
 */
public interface INetworkFetcher {

    Request prepare(String accessToken) throws IOException;

    String getUriSuffix();

    Map<String, String> getHeaders(String accessToken);

    void checkStatusCode(Response response) throws IOException, SessionExpiredException, InvalidTokenException;

    String process(Response response) throws IOException;

    void logResult(String result);

    OkHttpClient getOkClient();

    String getApiVersion();
}
