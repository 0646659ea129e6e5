package android.mysalesteam.ru.ordermodule.network.requests.defaults;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST on the order server. The body is getContent() typed getMediaType(), unless a subclass
 * builds its own in getEntity() (multipart).
 */
public abstract class NetworkPost extends NetworkFetcher {

    public abstract MediaType getMediaType();

    public abstract String getContent();

    protected RequestBody getEntity() throws IOException {
        return RequestBody.create(getMediaType(), getContent());
    }

    @Override
    protected Request.Builder method(Request.Builder builder) throws IOException {
        return builder.post(getEntity());
    }
}
