package android.mysalesteam.ru.ordermodule.network;

import android.mysalesteam.ru.ordermodule.OrderKit;

/**
 * A repository on the current kit's session and logger.
 */
public class RepositoryFactory {

    public static IRepository getRepository() {
        OrderKit kit = OrderKit.getInstance();
        return new Repository(new NetworkProvider(kit.getRepository(), kit.getLogger()));
    }
}
