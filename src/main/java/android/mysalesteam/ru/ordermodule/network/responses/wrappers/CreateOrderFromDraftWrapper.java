/*
 * Result of creating an order from a draft; it carries no data.
 */
package android.mysalesteam.ru.ordermodule.network.responses.wrappers;

public class CreateOrderFromDraftWrapper extends DefaultResponseWrapper<Void> {
}
