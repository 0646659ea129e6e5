/*
 * Holds Russian display names for four stock-related problems as string constants. The class has
 * no state.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems;

public final class MvpProblems {

	public static final String NO_SKU_ON_SHELF = "Товар отсутствует на полке";

	public static final String VIRTUAL_STOCK = "Риск виртуального стока";

	public static final String CONFIRMED_NO_SKU_ON_SHELF = "Товар полностью отсутствует в магазине";

	public static final String ERASED_VIRTUAL_STOCK = "Виртуальный сток списан";
}
