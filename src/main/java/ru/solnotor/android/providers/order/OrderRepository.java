/*
 * Gives the order module an access token and business id taken from the app's Authorization
 * session. getSession reads the last cached session, and reopenSession asks Authorization for a
 * refreshed one. With no cached session, or when refreshing throws SessionCreateException, both
 * return an OrderSession with a null token and business id 0 instead of failing.
 */
package ru.solnotor.android.providers.order;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.OrderSession;

import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;

public class OrderRepository implements OrderKit.OrderRepository {

    @Override
    public OrderSession getSession() {
        final Session session;
        session = Authorization.getLastCachedSession();
        if (session != null) {
            final String tag = session.getAccessToken();
            final long businessId = session.getBusinessId();
            return new OrderSession(tag, businessId);
        } else {
            return new OrderSession(null, 0L);
        }
    }

    @Override
    public OrderSession reopenSession() {
        try {
            final Session session;
            // Only SessionCreateException is caught, so any unchecked exception thrown while
            // refreshing still reaches the caller.
            session = Authorization.refreshSession();
            final String tag = session.getAccessToken();
            final long businessId = session.getBusinessId();
            return new OrderSession(tag, businessId);
        } catch (SessionCreateException e) {
            return new OrderSession(null, 0L);
        }
    }
}
