/*
 * Builds the JSON body for a request to the token endpoint, mixing fixed client data with two
 * hooks that subclasses fill in. getEntity is final: it sets the grant type, client id, time zone
 * offset in hours, app version, client type, device info and language. It then hands the object to
 * processEntity, so a subclass can add or overwrite keys before the body is serialised.
 */
package ru.solnotor.android.providers.fetchers;

import android.os.Build;

import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.helpers.logs.Logger;

public abstract class BaseSessionFetcher extends NetworkPost {

    static final String GRAND_TYPE_PASSWORD = "password";
    private final String clientType;
    private final String clientId;

    @Override
    public String getUriSuffix() {
        return "/api/oauth/token.json";
    }


    BaseSessionFetcher(String clientType, String clientId) {
        this.clientType = clientType;
        this.clientId = clientId;
    }

    @Override
    final RequestBody getEntity() throws IOException {
        try {
            JSONObject clientDevice = new JSONObject()
                    .put("os", String.valueOf(Build.VERSION.SDK_INT))
                    .put("brand", String.valueOf(Build.BRAND))
                    .put("model", String.valueOf(Build.MODEL));
            JSONObject object = new JSONObject()
                    .put("grant_type", getGrantType())
                    .put("client_id", clientId)
                    .put("timezone", getCurrentTimezoneOffset())
                    .put("version", "1.6.64")
                    .put("client_type", clientType)
                    .put("client_device", clientDevice)
                    .put("language", Locale.getDefault().getLanguage());
            processEntity(object);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            return RequestBody.create(JSON, object.toString());
        } catch (Exception e) {
            Logger.exception(BaseSessionFetcher.class, e);
            throw new IOException(e);
        }
    }

    private static String getCurrentTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        // The offset is in whole hours, truncated by integer division: UTC+3 gives 10800000 ms /
        // 1000 / 60 / 60 = 3, and UTC+5:30 gives 19800000 ms, which becomes 5.
        int total = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis()) / 1000 / 60 / 60;
        return String.valueOf(total);
    }

    protected abstract void processEntity(JSONObject object) throws JSONException;

    protected abstract String getGrantType();

}
