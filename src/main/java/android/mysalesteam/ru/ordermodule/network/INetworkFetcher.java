package android.mysalesteam.ru.ordermodule.network;

import android.mysalesteam.ru.ordermodule.OrderKit;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to the order server: NetworkProvider prepares it with the session, runs it on the
 * fetcher's client, checks the status and reads the body.
 */
public interface INetworkFetcher {

    Request prepare(String token, long companyId) throws IOException;

    OkHttpClient getOkClient();

    void checkStatusCode(Response response, OrderKit.OrderLogger logger) throws IOException, SessionExpiredException;

    String process(Response response) throws IOException;

    void logResult(OrderKit.OrderLogger logger, String result);
}
