/*
 * Logs in with a username and password under the password grant. The credentials are added to the
 * JSON body that BaseSessionFetcher builds around the client type and id.
 */
package ru.solnotor.android.providers.fetchers;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionLoginFetcher extends BaseSessionFetcher {

    private final String user;
    private final String pwd;

    /**
     * Takes (clientId, clientType), but they are passed to super as (clientType, clientId).
     */
    public SessionLoginFetcher(String user, String pwd, String clientId, String clientType) {
        super(clientType, clientId);
        this.user = user;
        this.pwd = pwd;
    }

    @Override
    protected void processEntity(JSONObject entity) throws JSONException {
        // Puts the credentials under "username" and "password". The grant type comes separately
        // from getGrantType.
        entity.put("username", user)
                .put("password", pwd);
    }

    @Override
    protected String getGrantType() {
        return GRAND_TYPE_PASSWORD;
    }
}
