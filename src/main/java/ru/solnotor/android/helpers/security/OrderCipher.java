package ru.solnotor.android.helpers.security;

import android.mysalesteam.ru.ordermodule.OrderKit;

/**
 * The order module's cipher: the same encryption as DataCipher with the same key.
 */
public class OrderCipher extends DataCipher implements OrderKit.OrderCipher {

    public OrderCipher(String secretKey) {
        super(secretKey);
    }
}
