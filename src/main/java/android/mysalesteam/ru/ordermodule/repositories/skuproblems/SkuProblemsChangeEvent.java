package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

/**
 * Payload-free signal; the private constructor leaves INSTANCE the only instance.
 */
public class SkuProblemsChangeEvent {
    public static final SkuProblemsChangeEvent INSTANCE = new SkuProblemsChangeEvent();

    private SkuProblemsChangeEvent() {

    }
}
