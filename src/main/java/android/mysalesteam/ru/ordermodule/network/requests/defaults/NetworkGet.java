package android.mysalesteam.ru.ordermodule.network.requests.defaults;

import okhttp3.Request;

/**
 * A GET on the order server; subclasses give the path.
 */
public abstract class NetworkGet extends NetworkFetcher {

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
