/*
 * Runs a fetcher's HTTP request with the access token of the cached session. When that attempt
 * ends in SessionExpiredException or InvalidTokenException, it refreshes the session once and
 * retries. Failures are logged under the fetcher's class name and rethrown as IOException. The
 * typed overloads parse the returned JSON with the app's Gson. fetchOrThrow keeps the Call it
 * starts in a field so that cancel can abort it, and after each request the finally block of fetch
 * may start a Firebase token lookup.
 */
package ru.solnotor.android.providers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.interfaces.INetworkFetcher;
import ru.solnotor.android.interfaces.INetworkProvider;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.auth.errors.InvalidTokenException;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;

public class NetworkProvider implements INetworkProvider {

    /**
     * Most recent Call started by fetchOrThrow; each request overwrites it, so cancel reaches only
     * the latest one.
     */
    private Call call;

    /**
     * Returns false for a null context, when there is no active network, or when the active one is
     * not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public String fetch(INetworkFetcher fetcher) throws IOException, SessionCreateException {
        try {
            final Session session = Authorization.getLastCachedSession();
            return fetchOrThrow(fetcher, session);
        } catch (SessionExpiredException | InvalidTokenException e) {
            Logger.warn(NetworkProvider.class, "Access token устарел, получаем новый...");
            try {
                final Session session = Authorization.refreshSession();
                return fetchOrThrow(fetcher, session);
            } catch (SessionCreateException | InvalidTokenException e1) {
                Logger.error(NetworkProvider.class, "failed to fetch " + fetcher.getClass().getSimpleName() +
                        ". Reason: " + e1.getMessage());
                throw new IOException("failed to refresh access token for: " + fetcher.getClass().getSimpleName(), e1);
            } catch (IOException e1) {
                Logger.error(NetworkProvider.class, "failed to fetch " + fetcher.getClass().getSimpleName() +
                        ". Reason: " + e1.getMessage());
                throw e1;
            } catch (Exception e1) {
                Logger.error(NetworkProvider.class, "failed to fetch " + fetcher.getClass().getSimpleName() +
                        ". Reason: " + e1.getMessage());
                throw new IOException(e1);
            }
        } catch (IOException exceptIOException) {
            Logger.error(NetworkProvider.class, "failed to fetch " + fetcher.getClass().getSimpleName() +
                    ". Reason: " + exceptIOException.getMessage());
            throw exceptIOException;
        } catch (Exception e) {
            Logger.error(NetworkProvider.class, "failed to fetch " + fetcher.getClass().getSimpleName() +
                    ". Reason: " + e.getMessage());
            throw new IOException(e);
        } finally {
            // ленивая подписка на пуши делается здесь
            if (UserOptions.getInstance().getShouldSubscribeByFirebaseToken()) {
                // Sits in finally, so while the option is set it runs after every fetch,
                // successful or not; each run builds its own one-thread executor for the Firebase
                // callback.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
                // Lets the idle worker thread end after the one-minute keep-alive, since nothing
                // calls shutdown on this executor.
                executor.allowCoreThreadTimeOut(true);
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(executor, new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                // A failed token lookup is only logged and nothing is sent; the
                                // next fetch tries again if the option is still set.
                                if (!task.isSuccessful()) {
                                    final String message = String.valueOf(task.getException());
                                    Logger.warn(NetworkProvider.class, "Getting firebase token failed: " + message);
                                    return;
                                }

                                String firebaseToken = task.getResult().getToken();
                                Logger.warn(NetworkProvider.class, "firebaseToken received");
                                FirebaseTokenSender.sendToken(firebaseToken, false);
                            }
                        });
            }
        }
    }

    @Override
    public <T extends DefaultMstAnswer> T fetch(INetworkFetcher fetcher, Class<T> answerClass) throws JsonSyntaxException, IOException, SessionCreateException {
        String json = fetch(fetcher);
        return fetch(json, answerClass);
    }

    @Override
    public <T extends DefaultMstAnswer> T fetch(String json, Class<T> answerClass) throws JsonSyntaxException {
        // Gson returns null for empty input, but a string returned by fetch is never empty because
        // fetchOrThrow throws on one.
        return App.gson().fromJson(json, answerClass);
    }

    @Override
    public String fetchOrThrow(INetworkFetcher fetcher, Session session) throws IOException, SessionExpiredException, InvalidTokenException {
        Response response = null;

        String NETWORK_QUERY_NAME = fetcher.getClass().getSimpleName();
        Logger.info(NetworkProvider.class, "start " + NETWORK_QUERY_NAME);

        // A null session makes prepare receive a null token instead of throwing here.
        Request request = fetcher.prepare((session != null ? session.getAccessToken() : null));
        try {
            final Call call = fetcher.getOkClient().newCall(request);
            // Stored before the blocking execute so that cancel, called from another thread, can
            // abort this request.
            this.call = call;
            response = call.execute();
            fetcher.checkStatusCode(response);
            String result = fetcher.process(response);
            //logic for empty result
            if (Strings.isNullOrEmpty(result)) {
                // An empty body counts as failure; fetch rethrows this IOException without trying
                // a token refresh.
                throw new IOException("result is null or empty");
            }
            Logger.info(NetworkProvider.class, "finish " + fetcher.getClass().getSimpleName());
            fetcher.logResult(result);
            return result;
        } finally {
            // Closes the body whether process returned or threw; response is still null only when
            // building or executing the call failed.
            if (response != null) {
                response.body().close();
            }
        }
    }

    /**
     * Aborts the latest stored call; any exception is discarded, including the
     * NullPointerException raised before any request has run.
     */
    public void cancel() {
        try {
            call.cancel();
        } catch (Exception e) {
        }
    }
}
