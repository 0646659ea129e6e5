/*
 * Holds the single process-wide IOrderInteractor: init creates or replaces it, and provide returns
 * it or throws IllegalStateException when init has not yet run.
 */
package ru.solnotor.android.providers.order;

import android.mysalesteam.ru.ordermodule.ExternalInteractor;

public class OrderProvider {

    private static IOrderInteractor instance;

    public static synchronized IOrderInteractor provide() {
        if (instance == null) {
            throw new IllegalStateException("An order interactor is not initialized");
        }
        return instance;
    }

    public static synchronized void init(ExternalInteractor src) {
        instance = new OrderInteractor(src);
    }

}
