/*
 * Immutable pair of an auth token and a business id, set once in the constructor and exposed
 * through getters.
 */
package android.mysalesteam.ru.ordermodule.models;

public class OrderSession {
    private String mAuthToken;
    private long mBusinessId;

    public OrderSession(String authToken, long businessId) {
        mAuthToken = authToken;
        mBusinessId = businessId;
    }

    public String getAuthToken() { return mAuthToken; }
    public long getBusinessId() { return mBusinessId; }
}
