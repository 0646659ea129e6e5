package android.mysalesteam.ru.ordermodule.network.responses;

/**
 * The server id of a sent price item.
 */
public class PriceItemAnswer {
    private String id;

    public String getId() {
        return id;
    }
}
