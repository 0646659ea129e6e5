package ru.solnotor.android.helpers;

import android.mysalesteam.ru.ordermodule.OrderKit;

import org.joda.time.DateTime;

/**
 * The order module's clock is the app's server-synchronized one.
 */
public class OrderTimeProvider implements OrderKit.OrderSynchronizedDateTime {

    @Override
    public long nowMillis() {
        return DateTimeSynchronizer.now().getMillis();
    }

    @Override
    public DateTime now() {
        return DateTimeSynchronizer.now();
    }
}
