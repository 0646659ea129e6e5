/*
 * One visible row. srcIndex and hasChildren matter only for level 0 rows.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories

internal data class ListItem(val name: String, val level: Int, val srcIndex: Int = 0, val hasChildren: Boolean = false, var isOpen: Boolean = false)
