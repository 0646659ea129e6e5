/*
 * Executes fetcher-built OkHttp requests with the session's auth token and business id. It returns
 * the body as text, as an object parsed by JsonParser, or as an open raw body. Every network-bound
 * fetch goes through one private method. That method takes credentials from
 * OrderKit.OrderRepository and reopens the session first when they are missing. It also retries
 * once with a reopened session on SessionExpiredException. The text and raw paths differ only in
 * the ThrowableFetcher they pass in, so both share this retry logic.
 */
package android.mysalesteam.ru.ordermodule.network;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.OrderSession;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;
import android.mysalesteam.ru.ordermodule.utils.JsonParser;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkProvider implements INetworkProvider {

    private OrderKit.OrderRepository mOrderRepository;
    private OrderKit.OrderLogger mLogger;

    public NetworkProvider(OrderKit.OrderRepository orderRepository, OrderKit.OrderLogger logger) {
        mOrderRepository = orderRepository;
        mLogger = logger;
    }

    @Override
    public String fetch(INetworkFetcher networkFetcher) throws IOException, SessionExpiredException {
        return fetch(networkFetcher, this::fetchOrThrow);
    }

    @Override
    public <T> T fetch(INetworkFetcher networkFetcher, Class<T> objClass) throws IOException, SessionExpiredException {
        return fetch(fetch(networkFetcher), objClass);
    }

    @Override
    public <T> T fetch(String json, Class<T> objClass) throws IOException {
        try {
            return JsonParser.getParser().fromJson(json, objClass);
        } catch (JsonSyntaxException e) {
            mLogger.logError(NetworkProvider.class, "failed to parse fetched data");
            // A parse error becomes a plain IOException without a cause, so callers see malformed
            // JSON as an I/O failure.
            throw new IOException();
        }
    }

    @Override
    public ResponseBody fetchRaw(INetworkFetcher networkFetcher) throws IOException, SessionExpiredException {
        return fetch(networkFetcher, this::fetchRawOrThrow);
    }

    /**
     * Returns whatever the strategy produces. It makes at most two requests: the first, and one
     * retry after SessionExpiredException with a freshly reopened token.
     */
    private <T> T fetch(INetworkFetcher networkFetcher, ThrowableFetcher<T> throwableFetcher) throws IOException, SessionExpiredException {

        OrderSession session = mOrderRepository.getSession();
        long companyId = session.getBusinessId();
        String token = session.getAuthToken();

        mLogger.logError(NetworkProvider.class, "Data before fetch: businessId = " + companyId);

        try {
            // A missing token or a business id of 0 makes even the first request use a reopened
            // session.
            if (GuavaSubstitute.isNullOrEmpty(token) || companyId == 0) {
                OrderSession reopenSession = mOrderRepository.reopenSession();
                token = reopenSession.getAuthToken();
                companyId = reopenSession.getBusinessId();
            }

            mLogger.logError(NetworkProvider.class, "Data after fetch: businessId = " + companyId);

            return throwableFetcher.fetchOrThrow(networkFetcher, token, companyId);

        } catch (SessionExpiredException e) {
            mLogger.logError(NetworkProvider.class, "failed to fetch " + networkFetcher.getClass().getSimpleName() + ". Reason: " + e.getMessage());

            try {
                mLogger.logWarn(NetworkProvider.class, "try to reopen session and recall " + networkFetcher.getClass().getSimpleName());
                // The retry takes only the token from the reopened session; companyId keeps the
                // value chosen before the first attempt.
                return throwableFetcher.fetchOrThrow(networkFetcher, mOrderRepository.reopenSession().getAuthToken(), companyId);

            } catch (SessionExpiredException e1) {
                mLogger.logError(NetworkProvider.class, "failed to fetch " + networkFetcher.getClass().getSimpleName() + ". Reason: " + e1.getMessage());
                // A second expiry is rethrown as a new SessionExpiredException, so there is no
                // further retry.
                throw new SessionExpiredException();
            } catch (IOException e1) {
                // This exception escapes directly, because the outer IOException catch below never
                // sees exceptions raised inside a sibling catch block.
                throw new IOException();
            }

        } catch (IOException e) {
            mLogger.logError(NetworkProvider.class, "failed to fetch " + networkFetcher.getClass().getSimpleName() + ". Reason: " + e.getMessage());
            throw new IOException(e);
        }
    }

    /**
     * Text strategy: it builds the request and executes it synchronously on the fetcher's own
     * client. It then lets the fetcher check the status, turn the response into a string and log
     * it.
     */
    private String fetchOrThrow(INetworkFetcher networkFetcher, String token, long companyId) throws IOException, SessionExpiredException {

        String result;

        mLogger.logInfo(NetworkProvider.class, "apply " + networkFetcher.getClass().getSimpleName() + " with companyId: " + companyId);

        Request request = networkFetcher.prepare(token, companyId);

        Response response = null;
        try {
            response = networkFetcher.getOkClient()
                    .newCall(request)
                    .execute();

            networkFetcher.checkStatusCode(response, mLogger);
            result = networkFetcher.process(response);
            networkFetcher.logResult(mLogger, result);

        } finally {

            // response is still null when execute throws. Otherwise the body is closed even after
            // process succeeds, so process must read all it needs before returning.
            if (response != null) {
                response.body()
                        .close();
            }
        }

        return result;
    }

    private ResponseBody fetchRawOrThrow(INetworkFetcher fetcher, String token, long companyId) throws IOException, SessionExpiredException {

        mLogger.logInfo(NetworkProvider.class, "apply " + fetcher.getClass().getSimpleName() + " with companyId: " + companyId);

        Request request = fetcher.prepare(token, companyId);

        Response response = null;
        try {
            response = fetcher.getOkClient().newCall(request).execute();

            fetcher.checkStatusCode(response, mLogger);

            // the body stays open; the caller reads and closes it
            return response.body();

        } catch (Throwable e) {

            // Any failure after execute, including one from checkStatusCode, closes the body
            // before rethrowing.
            if (response != null) {
                response.body().close();
            }
            // Rethrowing a Throwable compiles because precise rethrow limits it to the checked
            // exceptions the try block can throw.
            throw e;
        }
    }

    /**
     * Strategy shape shared by fetchOrThrow and fetchRawOrThrow, so the generic fetch runs either
     * one through the same session handling.
     */
    private interface ThrowableFetcher<T> {

        T fetchOrThrow(INetworkFetcher networkFetcher, String token, long companyId) throws IOException, SessionExpiredException;

    }

}
