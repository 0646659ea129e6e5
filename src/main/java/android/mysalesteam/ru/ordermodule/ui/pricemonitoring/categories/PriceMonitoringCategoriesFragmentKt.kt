@file:JvmName("PriceMonitoringCategoriesFragmentKt")

package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories

/**
 * Фабричный метод
 */
fun newInstance() = PriceMonitoringCategoriesFragment()
