/*
 * Pairs a category name with its children as plain strings.
 */
package android.mysalesteam.ru.ordermodule.models.pricemonitoring

data class Category(val name : String,
                    val children : List<String>)
