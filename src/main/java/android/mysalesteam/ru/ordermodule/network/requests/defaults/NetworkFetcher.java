/*
 * Base of the order-server requests. prepare() builds the URL from the kit's server plus the
 * subclass path, adds the JSON accept, company and optional bearer headers, and lets the subclass
 * set the method and body. Every instance shares one lazily built OkHttpClient. After the call,
 * checkStatusCode tells an expired session from other failures, and process reads the body as a
 * string.
 */
package android.mysalesteam.ru.ordermodule.network.requests.defaults;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.network.INetworkFetcher;
import android.mysalesteam.ru.ordermodule.network.SessionExpiredException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the GET and POST requests share: the URL on the kit's current order server, the session
 * headers, the status check and the body.
 */
public abstract class NetworkFetcher implements INetworkFetcher {

    /**
     * Shared by every request so they reuse one client and its connection pool; created once under
     * the class lock.
     */
    private static OkHttpClient sClient;

    public abstract String getUriSuffix();

    protected abstract Request.Builder method(Request.Builder builder) throws IOException;

    @Override
    public Request prepare(String token, long companyId) throws IOException {
        // The server is read on each prepare, so a server change applies from the next request on.
        Request.Builder builder = new Request.Builder()
                .url(OrderKit.getInstance().getServer() + getUriSuffix())
                .header("Accept", "application/json")
                .header("X-Company-Id", String.valueOf(companyId));
        // With a null token the request goes out with no Authorization header.
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        return method(builder).build();
    }

    @Override
    public OkHttpClient getOkClient() {
        synchronized (NetworkFetcher.class) {
            if (sClient == null) {
                // 30 s to connect, 60 s for each read or write.
                sClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build();
            }
            return sClient;
        }
    }

    /**
     * 401 is an expired session; any other status outside 2xx is a failed call.
     */
    @Override
    public void checkStatusCode(Response response, OrderKit.OrderLogger logger) throws IOException, SessionExpiredException {
        int code = response.code();
        // Checked before isSuccessful because 401 is outside 2xx and would otherwise surface as a
        // plain IOException.
        if (code == 401) {
            logger.logWarn(getClass(), "session expired: " + code);
            throw new SessionExpiredException();
        }
        if (!response.isSuccessful()) {
            logger.logWarn(getClass(), "response status code: " + code);
            throw new IOException("response status code " + code);
        }
    }

    @Override
    public String process(Response response) throws IOException {
        // Reads the whole body into memory; OkHttp lets a response body be consumed only once.
        return response.body().string();
    }

    @Override
    public void logResult(OrderKit.OrderLogger logger, String result) {
        logger.logInfo(getClass(), "finish result: " + result);
    }
}
