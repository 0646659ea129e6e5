/*
 * Sending status of price items: none pending, some pending, or sending now.
 */
package android.mysalesteam.ru.ordermodule.repositories.pricemonitoring

enum class DeliveringState {
    NO_PRICE_ITEMS_TO_SEND, HAS_PRICE_ITEMS_TO_SEND, SENDING
}
