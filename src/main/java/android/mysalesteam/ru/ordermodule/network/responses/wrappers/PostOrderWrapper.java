/*
 * Task result of sending an order; its data is untyped.
 */
package android.mysalesteam.ru.ordermodule.network.responses.wrappers;

public class PostOrderWrapper extends DefaultResponseWrapper<Object> {
}
