/*
 * Holds -1 as the sentinel value for an empty visit id.
 */
package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

public interface Constants {
    long EMPTY_VISIT_ID = -1;
}
