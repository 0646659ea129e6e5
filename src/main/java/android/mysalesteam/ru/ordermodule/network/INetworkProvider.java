/*
 * Runs a request fetcher and returns its body as text, as a parsed object or as an open raw body,
 * or parses a JSON string already in hand.
 */
package android.mysalesteam.ru.ordermodule.network;

import java.io.IOException;

import okhttp3.ResponseBody;

public interface INetworkProvider {

    String fetch(INetworkFetcher networkFetcher) throws IOException, SessionExpiredException;

    <T> T fetch(INetworkFetcher networkFetcher, Class<T> objClass) throws IOException, SessionExpiredException;

    <T> T fetch(String json, Class<T> objClass) throws IOException;

    ResponseBody fetchRaw(INetworkFetcher networkFetcher) throws IOException, SessionExpiredException;

}
