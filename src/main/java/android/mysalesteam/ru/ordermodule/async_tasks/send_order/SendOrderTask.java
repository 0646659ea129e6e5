/*
 * Serialises the first params object's order to JSON and posts it through the repository, passing
 * along OrderKit's analytics, order manager and logger; the repository's PostOrderWrapper is
 * returned as the result.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.send_order;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.network.RepositoryFactory;
import android.mysalesteam.ru.ordermodule.network.requests.OrderPost;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.PostOrderWrapper;

/**
 * Sends the order; on success the repository resets the current order.
 */
public class SendOrderTask extends AsyncTasker<Object, SendOrderParams, PostOrderWrapper> {
    @Override
    protected PostOrderWrapper doInBackground(SendOrderParams... params) {
        OrderKit kit = OrderKit.getInstance();
        // The JSON is built here, inside doInBackground, before the request is sent.
        String json = params[0].getOrder().toJsonString();
        return RepositoryFactory.getRepository().postOrder(kit.getAnalytics(), kit.getOrderManager(),
                new OrderPost(kit.getLogger(), json));
    }
}
