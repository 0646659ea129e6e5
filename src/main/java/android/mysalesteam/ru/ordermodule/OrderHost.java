package android.mysalesteam.ru.ordermodule;

/**
 * Order server base URLs. Only PRODUCTION is not a test host.
 */
public interface OrderHost {
    String LOCAL = "http://192.168.44.32:3000";
    String STAGING = "https://order-staging.dev.example";
    String STAGING_2 = "https://order-staging2.dev.example";
    String MORDOR = "https://order-stand3.dev.example";
    String PRODUCTION = "https://order.example";
}
