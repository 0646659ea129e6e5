package ru.solnotor.android.providers.fetchers;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionLoginFetcher extends BaseSessionFetcher {

    private final String user;
    private final String pwd;

    /**
     * Takes (clientSecret, clientId), but they are passed to super as (clientId, clientSecret).
     */
    public SessionLoginFetcher(String user, String pwd, String clientSecret, String clientId) {
        super(clientId, clientSecret);
        this.user = user;
        this.pwd = pwd;
    }

    @Override
    protected void processEntity(JSONObject entity) throws JSONException {
        // The username and password are added to the session request body.
        entity.put("username", user)
                .put("password", pwd);
    }

    @Override
    protected String getGrantType() {
        return GRAND_TYPE_PASSWORD;
    }
}
